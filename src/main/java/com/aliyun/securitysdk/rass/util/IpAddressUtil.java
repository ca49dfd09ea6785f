package com.aliyun.securitysdk.rass.util;

import java.io.ByteArrayOutputStream;

/**
 * Parses address text into bytes and writes bytes as bit strings, 8 characters '0'/'1' per byte
 * with the high bit first, so a subnet prefix of n bits is the first n characters.
 */
public abstract class IpAddressUtil {

    /**
     * Dotted decimal "a.b.c.d", each part 0-255; null for any other text.
     */
    public static byte[] textToNumericFormatV4(String src) {
        if (src == null) {
            return null;
        }
        String[] parts = src.split("\\.", -1);
        if (parts.length != 4) {
            return null;
        }
        byte[] result = new byte[4];
        for (int i = 0; i < 4; i++) {
            String part = parts[i];
            if (part.isEmpty() || part.length() > 3) {
                return null;
            }
            int value = 0;
            for (int j = 0; j < part.length(); j++) {
                char c = part.charAt(j);
                if (c < '0' || c > '9') {
                    return null;
                }
                value = value * 10 + (c - '0');
            }
            if (value > 255) {
                return null;
            }
            result[i] = (byte) value;
        }
        return result;
    }

    /**
     * Eight hex groups, at most one "::" standing for one or more zero groups, and optionally a
     * dotted IPv4 tail in place of the last two groups; 16 bytes, or null for any other text.
     */
    public static byte[] textToNumericFormatV6(String src) {
        if (src == null) {
            return null;
        }
        byte[] result = new byte[16];
        int doubleColon = src.indexOf("::");
        if (doubleColon == -1) {
            byte[] all = parseGroups(src, true);
            return all == null || all.length != 16 ? null : all;
        }
        if (src.indexOf("::", doubleColon + 1) != -1) {
            return null;
        }
        String tail = src.substring(doubleColon + 2);
        byte[] head = parseGroups(src.substring(0, doubleColon), false);
        byte[] rest = parseGroups(tail, true);
        if (head == null || rest == null || head.length + rest.length > 14) {
            return null;
        }
        System.arraycopy(head, 0, result, 0, head.length);
        System.arraycopy(rest, 0, result, 16 - rest.length, rest.length);
        return result;
    }

    private static byte[] parseGroups(String text, boolean ipv4TailAllowed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (text.isEmpty()) {
            return out.toByteArray();
        }
        String[] groups = text.split(":", -1);
        for (int i = 0; i < groups.length; i++) {
            String group = groups[i];
            if (ipv4TailAllowed && i == groups.length - 1 && group.indexOf('.') != -1) {
                byte[] ipv4 = textToNumericFormatV4(group);
                if (ipv4 == null) {
                    return null;
                }
                out.write(ipv4, 0, 4);
                continue;
            }
            if (group.isEmpty() || group.length() > 4) {
                return null;
            }
            int value = 0;
            for (int j = 0; j < group.length(); j++) {
                int digit = Character.digit(group.charAt(j), 16);
                if (digit == -1) {
                    return null;
                }
                value = (value << 4) | digit;
            }
            out.write(value >> 8);
            out.write(value);
        }
        return out.toByteArray();
    }

    /**
     * 32 bits of an IPv4 text, or null when the text does not parse.
     */
    public static String convertIpv4ToString(String ip) {
        byte[] bytes = textToNumericFormatV4(ip);
        return bytes == null ? null : convertIpBytesToString(bytes);
    }

    public static String convertIpBytesToString(byte[] bytes) {
        StringBuilder bits = new StringBuilder(bytes.length * 8);
        for (byte b : bytes) {
            for (int bit = 7; bit >= 0; bit--) {
                bits.append((b >> bit & 1) == 1 ? '1' : '0');
            }
        }
        return bits.toString();
    }
}
