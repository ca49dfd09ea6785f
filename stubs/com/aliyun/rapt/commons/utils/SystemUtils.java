// Stand-in for the maker's commons library: facts about the running JVM.
package com.aliyun.rapt.commons.utils;

public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * Whether the running JVM is the given version or later.
     */
    public static boolean isJavaVersionAtLeast(JavaVersion required) {
        return Runtime.version().feature() >= required.feature();
    }
}
