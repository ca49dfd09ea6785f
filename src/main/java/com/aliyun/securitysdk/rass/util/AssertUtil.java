/*
 * notNull hands the value back so a check can sit inside an assignment, assertNotNull runs the
 * same test for its effect alone, and checkArgument fails without a message.
 */
package com.aliyun.securitysdk.rass.util;

/**
 * Each failed check throws IllegalArgumentException.
 */
public abstract class AssertUtil {

    public static void assertNotNull(Object object, String message) {
        notNull(object, message);
    }

    public static <T> T notNull(T object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
        return object;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
