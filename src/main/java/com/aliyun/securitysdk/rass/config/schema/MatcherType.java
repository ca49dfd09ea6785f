/*
 * Maps the schema's matcherType strings to constants and back. Each constant stores its XML
 * spelling, value() returns it, and fromValue() scans the constants for an exact, case-sensitive
 * match.
 */
package com.aliyun.securitysdk.rass.config.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>matcherType的 Java 类。
 *
 * <p>以下模式片段指定包含在此类中的预期内容。
 *
 * <pre>
 * &lt;simpleType name="matcherType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Trie"/&gt;
 *     &lt;enumeration value="Precise"/&gt;
 *     &lt;enumeration value="Contains"/&gt;
 *     &lt;enumeration value="Wildcard"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlType(name = "matcherType")
@XmlEnum
public enum MatcherType {


    /**
     * 前缀
     */
    @XmlEnumValue("Trie")
    TRIE("Trie"),

    /**
     * 精确
     */
    @XmlEnumValue("Precise")
    PRECISE("Precise"),

    /**
     * 包含
     */
    @XmlEnumValue("Contains")
    CONTAINS("Contains"),

    /**
     * 通配符
     */
    @XmlEnumValue("Wildcard")
    WILDCARD("Wildcard");
    /**
     * Holds the exact XML text, which differs in case from the constant name.
     */
    private final String value;

    MatcherType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear search over the four constants. For example, "Trie" returns TRIE, but "trie" or null
     * matches none and throws IllegalArgumentException.
     */
    public static MatcherType fromValue(String v) {
        for (MatcherType c: MatcherType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
