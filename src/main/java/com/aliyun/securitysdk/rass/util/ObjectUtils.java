package com.aliyun.securitysdk.rass.util;

public abstract class ObjectUtils {

    /**
     * False when the array itself or any of its values is null.
     */
    public static boolean allNotNull(Object... values) {
        if (values == null) {
            return false;
        }
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }
}
