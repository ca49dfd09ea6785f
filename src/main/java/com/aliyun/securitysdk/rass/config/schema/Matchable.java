package com.aliyun.securitysdk.rass.config.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>matchable complex type的 Java 类。
 *
 * <p>以下模式片段指定包含在此类中的预期内容。
 *
 * <pre>
 * &lt;complexType name="matchable"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute ref="{}matcherType"/&gt;
 *       &lt;attribute name="pattern" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "matchable")
@XmlSeeAlso({
        Domains.Domain.class,
        CommandMatchableList.CommandMatcher.class,
        FileMatchableList.FileMatcher.class,
        StackMatchableList.StackMatcher.class
})
public class Matchable {

    @XmlAttribute(name = "matcherType")
    protected MatcherType matcherType;
    // The schema requires pattern, but the getter does no check and returns null when the
    // attribute was missing.
    @XmlAttribute(name = "pattern", required = true)
    protected String pattern;

    /**
     * 获取matcherType属性的值。
     *
     * @return possible object is
     * {@link MatcherType }
     */
    public MatcherType getMatcherType() {
        // With no matcherType attribute the matcher reports TRIE, while the stored field stays
        // null.
        if (matcherType == null) {
            return MatcherType.TRIE;
        } else {
            return matcherType;
        }
    }

    /**
     * 设置matcherType属性的值。
     *
     * @param value allowed object is
     *              {@link MatcherType }
     */
    public void setMatcherType(MatcherType value) {
        this.matcherType = value;
    }

    /**
     * 获取pattern属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * 设置pattern属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPattern(String value) {
        this.pattern = value;
    }

}
