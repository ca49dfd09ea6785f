// Stand-in for the sandbox API artifact: string helpers.
package com.aliyun.securitysdk.rass.api.util;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The text after the first separator; "" when there is none, null for a null text.
     */
    public static String substringAfter(String text, String separator) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        if (separator == null) {
            return "";
        }
        int at = text.indexOf(separator);
        return at == -1 ? "" : text.substring(at + separator.length());
    }
}
