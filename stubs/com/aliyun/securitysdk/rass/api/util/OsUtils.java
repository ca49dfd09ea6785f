// Stand-in for the sandbox API artifact: facts about the operating system.
package com.aliyun.securitysdk.rass.api.util;

import java.io.File;

public final class OsUtils {

    /**
     * True on a Unix-like system (one that separates path names with '/').
     */
    public static final boolean IS_OS_UNIX = File.separatorChar == '/';

    /**
     * The user's home directory, ending with the file separator.
     */
    public static final String USER_HOME = withSeparator(System.getProperty("user.home"));

    private OsUtils() {
    }

    private static String withSeparator(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
