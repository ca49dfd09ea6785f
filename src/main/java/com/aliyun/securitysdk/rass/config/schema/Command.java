package com.aliyun.securitysdk.rass.config.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element ref="{}perm-checker" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="describe" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "permChecker"
})
@XmlRootElement(name = "command")
public class Command {

    // There is no setter. With FIELD access JAXB fills this list directly, and code adds checkers
    // through the list from getPermChecker.
    @XmlElement(name = "perm-checker")
    protected List<PermChecker> permChecker;
    @XmlAttribute(name = "enabled")
    protected Boolean enabled;
    @XmlAttribute(name = "describe")
    protected String describe;

    /**
     * Gets the value of the permChecker property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the permChecker property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPermChecker().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PermChecker }
     */
    public List<PermChecker> getPermChecker() {
        // A command section with no perm-checker elements yields an empty list here, never null.
        if (permChecker == null) {
            permChecker = new ArrayList<PermChecker>();
        }
        return this.permChecker;
    }

    /**
     * 获取enabled属性的值。
     */
    public boolean isEnabled() {
        // An absent enabled attribute leaves the command section enabled.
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
     * 获取describe属性的值。
     *
     * @return possible object is
     * {@link String }
     */
    public String getDescribe() {
        // When describe is absent, the string "true" is returned instead of null. Callers never
        // see null from this getter.
        if (describe == null) {
            return "true";
        } else {
            return describe;
        }
    }

    /**
     * 设置describe属性的值。
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDescribe(String value) {
        this.describe = value;
    }


    /**
     * <p>anonymous complex type 的 Java 类。
     *
     * <p>以下模式片段指定包含在此类中的预期内容。
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;extension base="{}base-perm-checker"&gt;
     *       &lt;sequence&gt;
     *         &lt;element ref="{}allowed-command-list" maxOccurs="unbounded" minOccurs="0"/&gt;
     *         &lt;element ref="{}disallowed-command-list" maxOccurs="unbounded" minOccurs="0"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/extension&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "allowedCommandList",
            "disallowedCommandList"
    })
    public static class PermChecker
            extends BasePermChecker {

        // Both lists may repeat in the XML and keep document order. When written out, the
        // propOrder places all allowed lists before all disallowed ones. Name, mode and the flag
        // defaults come from BasePermChecker.
        @XmlElement(name = "allowed-command-list")
        protected List<AllowedCommandList> allowedCommandList;
        @XmlElement(name = "disallowed-command-list")
        protected List<DisallowedCommandList> disallowedCommandList;

        /**
         * Gets the value of the allowedCommandList property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the allowedCommandList property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAllowedCommandList().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link AllowedCommandList }
         *
         *
         */
        public List<AllowedCommandList> getAllowedCommandList() {
            // The list is created on first access so that checkers without any
            // allowed-command-list still return an empty list.
            if (allowedCommandList == null) {
                allowedCommandList = new ArrayList<AllowedCommandList>();
            }
            return this.allowedCommandList;
        }

        /**
         * Gets the value of the disallowedCommandList property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the disallowedCommandList property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getDisallowedCommandList().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link DisallowedCommandList }
         *
         *
         */
        public List<DisallowedCommandList> getDisallowedCommandList() {
            // Same lazy rule as the allowed list: an empty list when none is present, and the live
            // field is returned.
            if (disallowedCommandList == null) {
                disallowedCommandList = new ArrayList<DisallowedCommandList>();
            }
            return this.disallowedCommandList;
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
         *         &lt;element ref="{}command-matcher" maxOccurs="unbounded"/&gt;
         *       &lt;/sequence&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class AllowedCommandList
                extends CommandMatchableList {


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
         *         &lt;element ref="{}command-matcher" maxOccurs="unbounded"/&gt;
         *       &lt;/sequence&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class DisallowedCommandList
                extends CommandMatchableList {


        }

    }
}
