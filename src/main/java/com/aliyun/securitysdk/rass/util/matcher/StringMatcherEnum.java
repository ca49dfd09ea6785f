/*
 * Names the categories of string rules, each tied to a textual key and to the MatcherMask subclass
 * that handles it. A static map built at class load turns keys back into constants, rejects
 * duplicate keys, and also accepts three alias keys. fromValue turns a null or empty key into null
 * and throws IllegalArgumentException for an unknown one.
 */
package com.aliyun.securitysdk.rass.util.matcher;

import com.aliyun.securitysdk.rass.resolver.formatter.mask.DomainMask;
import com.aliyun.securitysdk.rass.resolver.formatter.mask.FilePathMask;
import com.aliyun.securitysdk.rass.resolver.formatter.mask.MatcherMask;
import com.aliyun.securitysdk.rass.resolver.formatter.mask.SubnetMask;

import java.util.HashMap;
import java.util.Map;

public enum StringMatcherEnum {
    
    INTRANET_IP("intranet ip", SubnetMask.class),
    INTRANET_IPV6("intranet ipv6", SubnetMask.class),
    ALLOWED_IP("excluded ip", SubnetMask.class),
    ALLOWED_IPV6("excluded ipv6", SubnetMask.class),
    ALLOWED_DOMAIN("allowed domain", DomainMask.class),
    DISALLOWED_DOMAIN("disallowed domain", DomainMask.class),
    TRUSTED_DOMAIN("trusted domain", DomainMask.class),
    ALLOWED_FILE("allowed file", FilePathMask.class),
    DISALLOWED_FILE("disallowed file", FilePathMask.class),
    ALLOWED_CMD("allowed command", FilePathMask.class),
    DISALLOWED_CMD("disallowed command", FilePathMask.class);

    private final String value;
    private Class<? extends MatcherMask> supportMaskType;

    StringMatcherEnum(String v, Class<? extends MatcherMask> supportMaskType) {
        this.value = v;
        this.supportMaskType = supportMaskType;
    }

    public String value() {
        return value;
    }

    public Class<? extends MatcherMask> supportMaskType() {
        return supportMaskType;
    }

    private final static Map<String, StringMatcherEnum> stringToEnum = new HashMap<String, StringMatcherEnum>();
    static {
        for (StringMatcherEnum item : StringMatcherEnum.values()) {
            // A duplicate key throws during static initialization, so the enum fails to initialize
            // and its first use raises ExceptionInInitializerError.
            if (stringToEnum.containsKey(item.value())) {
                throw new IllegalArgumentException("Duplicated enums, the values of enums should be unique : "
                        + item.value());
            }
            stringToEnum.put(item.value(), item);
        }
        
        // Aliases are added after the duplicate check, so they can share a constant with an
        // existing key; "trusted ip" resolves to ALLOWED_IP and "intranet domain" to
        // DISALLOWED_DOMAIN.
        stringToEnum.put("intranet domain", DISALLOWED_DOMAIN);
        stringToEnum.put("excluded domain", ALLOWED_DOMAIN);
        stringToEnum.put("trusted ip", ALLOWED_IP);
    }

    /**
     * Examples: fromValue("") returns null, fromValue("allowed file") returns ALLOWED_FILE, and
     * fromValue("Allowed file") throws because the lookup is case-sensitive.
     */
    public static StringMatcherEnum fromValue(String v) {
        v = emptyToNull(v);
        if (v == null) {
            return null;
        }
        if (stringToEnum.containsKey(v)) {
            return stringToEnum.get(v);
        }
        throw new IllegalArgumentException(v);
    }

    private static String emptyToNull(String string) {
        return (string == null || string.length() == 0) ? null : string;
    }
    
    /**
     * True for exactly the three constants backed by DomainMask.
     */
    public boolean isDomain() {
        return this == TRUSTED_DOMAIN || this == ALLOWED_DOMAIN || this == DISALLOWED_DOMAIN;
    }
}
