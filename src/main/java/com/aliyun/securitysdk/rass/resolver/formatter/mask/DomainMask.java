/*
 * Splits a domain string into the domain and an optional match type after the last "/". With no
 * "/", the type defaults to Trie.
 */
package com.aliyun.securitysdk.rass.resolver.formatter.mask;

import java.util.HashMap;
import java.util.Map;

public class DomainMask implements MatcherMask {
    private static final String DOMAIN_SEPARATOR = "/";

    private final String domainString;
    private MatchType matchType = MatchType.Trie;

    public DomainMask(String domainString) {
        // The last "/" is used, so "a/b/p" gives domain "a/b" and type Precise.
        int index = domainString.lastIndexOf(DOMAIN_SEPARATOR);
        if (index != -1) {
            String matchTypeString = domainString.substring(index + 1);
            // An unknown or empty suffix, such as "example.com/" or "example.com/x", throws
            // IllegalArgumentException.
            matchType = MatchType.fromTypeValue(matchTypeString);
            this.domainString = domainString.substring(0, index);
        } else {
            this.domainString = domainString;
        }
    }

    @Override
    public String format() {
        // Returns the domain only, without the match type suffix.
        return domainString;
    }

    public String getDomainString() {
        return domainString;
    }

    public MatchType getMatchType() {
        return matchType;
    }

    public static enum MatchType {
        Precise("p"),
        Trie("t");

        private String type;
        /**
         * Maps each one-letter code to its constant; it is filled once when the enum class loads.
         */
        private static final Map<String, MatchType> stringToEnum = new HashMap<>();

        static {
            for (MatchType item: values()) {
                // Two constants with the same code fail class loading, so each code resolves to
                // exactly one type.
                if (stringToEnum.containsKey(item.type)) {
                    throw new IllegalArgumentException("Duplicated enums, the values of enums should be unique : " + item.type);
                }
                stringToEnum.put(item.type, item);
            }
        }

        MatchType(String type) {
            this.type = type;
        }

        public static MatchType fromTypeValue(String v) {
            // The type codes are "p" and "t"; any other value, null or empty is rejected.
            if (null == v || v.isEmpty() || !stringToEnum.containsKey(v)) {
                throw new IllegalArgumentException("Cannot resolve string [" + v + "] to match type.");
            }
            return stringToEnum.get(v);
        }
    }
}
