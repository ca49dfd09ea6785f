/*
 * Opens a file for reading; the caller must test the result for null and close the stream it gets.
 */
package com.aliyun.securitysdk.rass.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileUtils {

    /**
     * Null when the file cannot be opened.
     */
    public static InputStream openInputStreamQuietly(File file) {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            // A null file is not caught here, because FileInputStream throws NullPointerException
            // for it.
            return null;
        }
    }
}
