package com.aliyun.securitysdk.rass.config.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>base-perm-checker complex type的 Java 类。
 *
 * <p>以下模式片段指定包含在此类中的预期内容。
 *
 * <pre>
 * &lt;complexType name="base-perm-checker"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}action-list" minOccurs="0"/&gt;
 *         &lt;element ref="{}enabled-stack-matchers" minOccurs="0"/&gt;
 *         &lt;element ref="{}allow-stack-matchers" minOccurs="0"/&gt;
 *         &lt;element ref="{}disallow-stack-matchers" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" /&gt;
 *       &lt;attribute name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="sevlet-thread" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute ref="{}mode"/&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "base-perm-checker", propOrder = {
        "actionList",
        "enabledStackMatchers",
        "allowStackMatchers",
        "disallowStackMatchers"
})
@XmlSeeAlso({
        // This list ties the four concrete checker classes into the JAXB context whenever this
        // abstract type is bound. A new checker subclass belongs here too.
        Socket.PermChecker.class,
        Command.PermChecker.class,
        File.PermChecker.class,
        Serialization.PermChecker.class
})
public abstract class BasePermChecker {

    // All four element holders are optional and stay null when missing. Unlike the list getters,
    // their getters never create an empty instance.
    @XmlElement(name = "action-list")
    protected ActionList actionList;
    // The enabled, allow and disallow holders are empty subclasses of StackMatchableList. They
    // differ only in which XML element binds to them.
    @XmlElement(name = "enabled-stack-matchers")
    protected EnabledStackMatchers enabledStackMatchers;
    @XmlElement(name = "allow-stack-matchers")
    protected AllowStackMatchers allowStackMatchers;
    @XmlElement(name = "disallow-stack-matchers")
    protected DisallowStackMatchers disallowStackMatchers;
    // The name is an xs:ID, so the schema requires it to be present and unique across the
    // document. The adapter trims it and collapses runs of whitespace to one space before it is
    // stored.
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String name;
    @XmlAttribute(name = "enabled")
    protected Boolean enabled;
    // The XML attribute is spelled "sevlet-thread" exactly. Changing the spelling here changes
    // which documents bind to this field.
    @XmlAttribute(name = "sevlet-thread")
    protected Boolean sevletThread;
    @XmlAttribute(name = "mode")
    protected PermissionCheckMode mode;

    /**
     * 获取actionList属性的值。
     *
     * @return possible object is
     * {@link ActionList }
     */
    public ActionList getActionList() {
        return actionList;
    }

    /**
     * 设置actionList属性的值。
     *
     * @param value allowed object is
     *              {@link ActionList }
     */
    public void setActionList(ActionList value) {
        this.actionList = value;
    }

    /**
     * 获取enabledStackMatchers属性的值。
     *
     * @return possible object is
     * {@link EnabledStackMatchers }
     */
    public EnabledStackMatchers getEnabledStackMatchers() {
        return enabledStackMatchers;
    }

    /**
     * 设置enabledStackMatchers属性的值。
     *
     * @param value allowed object is
     *              {@link EnabledStackMatchers }
     */
    public void setEnabledStackMatchers(EnabledStackMatchers value) {
        this.enabledStackMatchers = value;
    }

    /**
     * 获取allowStackMatchers属性的值。
     *
     * @return possible object is
     * {@link AllowStackMatchers }
     */
    public AllowStackMatchers getAllowStackMatchers() {
        return allowStackMatchers;
    }

    /**
     * 设置allowStackMatchers属性的值。
     *
     * @param value allowed object is
     *              {@link AllowStackMatchers }
     */
    public void setAllowStackMatchers(AllowStackMatchers value) {
        this.allowStackMatchers = value;
    }

    /**
     * 获取disallowStackMatchers属性的值。
     *
     * @return possible object is
     * {@link DisallowStackMatchers }
     */
    public DisallowStackMatchers getDisallowStackMatchers() {
        return disallowStackMatchers;
    }

    /**
     * 设置disallowStackMatchers属性的值。
     *
     * @param value allowed object is
     *              {@link DisallowStackMatchers }
     */
    public void setDisallowStackMatchers(DisallowStackMatchers value) {
        this.disallowStackMatchers = value;
    }

    /**
     * 获取name属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * 设置name属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * 获取enabled属性的值。
     */
    public boolean isEnabled() {
        // An absent enabled attribute means enabled, the same default as the other enabled flags
        // in this schema.
        if (enabled == null) {
            return true;
        } else {
            return enabled;
        }
    }

    /**
     * 设置enabled属性的值。
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setEnabled(Boolean value) {
        this.enabled = value;
    }

    /**
     * 获取sevletThread属性的值。
     */
    public boolean isSevletThread() {
        // An absent sevlet-thread attribute also defaults to true. Only an explicit false turns it
        // off.
        if (sevletThread == null) {
            return true;
        } else {
            return sevletThread;
        }
    }

    /**
     * 设置sevletThread属性的值。
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setSevletThread(Boolean value) {
        this.sevletThread = value;
    }

    /**
     * 获取mode属性的值。
     *
     * @return possible object is
     * {@link PermissionCheckMode }
     */
    public PermissionCheckMode getMode() {
        // With no mode attribute the checker reports OBSERVATION. The stored field stays null, so
        // the XML written back out still omits the attribute.
        if (mode == null) {
            return PermissionCheckMode.OBSERVATION;
        } else {
            return mode;
        }
    }

    /**
     * 设置mode属性的值。
     *
     * @param value allowed object is
     *              {@link PermissionCheckMode }
     */
    public void setMode(PermissionCheckMode value) {
        this.mode = value;
    }


    /**
     * <p>anonymous complex type 的 Java 类。
     *
     * <p>以下模式片段指定包含在此类中的预期内容。
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element name="action" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "action"
    })
    public static class ActionList {

        // The schema asks for at least one action, but nothing here checks that, and the getter
        // still copes with a missing list.
        @XmlElement(required = true)
        protected List<String> action;

        /**
         * Gets the value of the action property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the action property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAction().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link String }
         *
         *
         */
        public List<String> getAction() {
            // The list is created lazily so callers never get null. The returned list is the live
            // field, so adding to it changes this object.
            if (action == null) {
                action = new ArrayList<String>();
            }
            return this.action;
        }

    }


    /**
     * <p>anonymous complex type 的 Java 类。
     *
     * <p>以下模式片段指定包含在此类中的预期内容。
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element ref="{}stack-matcher" maxOccurs="unbounded"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class AllowStackMatchers
            extends StackMatchableList {


    }


    /**
     * <p>anonymous complex type 的 Java 类。
     *
     * <p>以下模式片段指定包含在此类中的预期内容。
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element ref="{}stack-matcher" maxOccurs="unbounded"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class DisallowStackMatchers
            extends StackMatchableList {


    }


    /**
     * <p>anonymous complex type 的 Java 类。
     *
     * <p>以下模式片段指定包含在此类中的预期内容。
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element ref="{}stack-matcher" maxOccurs="unbounded"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class EnabledStackMatchers
            extends StackMatchableList {


    }

}
