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
@XmlRootElement(name = "file")
public class File {

    // There is no setter. JAXB fills the field directly, and callers add through the list returned
    // by getPermChecker.
    @XmlElement(name = "perm-checker")
    protected List<File.PermChecker> permChecker;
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
     * {@link File.PermChecker }
     */
    public List<File.PermChecker> getPermChecker() {
        // A file section with no perm-checker elements yields an empty list here, never null.
        if (permChecker == null) {
            permChecker = new ArrayList<File.PermChecker>();
        }
        return this.permChecker;
    }

    /**
     * 获取enabled属性的值。
     */
    public boolean isEnabled() {
        // An absent enabled attribute leaves the file section enabled.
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
        // When describe is absent, the string "true" is returned, not null.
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
     *         &lt;element ref="{}allowed-file-list" maxOccurs="unbounded" minOccurs="0"/&gt;
     *         &lt;element ref="{}disallowed-file-list" maxOccurs="unbounded" minOccurs="0"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/extension&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "allowedFileList",
            "disallowedFileList"
    })
    public static class PermChecker
            extends BasePermChecker {

        // Both lists may repeat and keep document order. On output, all allowed lists come before
        // all disallowed ones. Name, mode and the flag defaults come from BasePermChecker.
        @XmlElement(name = "allowed-file-list")
        protected List<AllowedFileList> allowedFileList;
        @XmlElement(name = "disallowed-file-list")
        protected List<DisallowedFileList> disallowedFileList;

        /**
         * Gets the value of the allowedFileList property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the allowedFileList property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAllowedFileList().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link AllowedFileList }
         *
         *
         */
        public List<AllowedFileList> getAllowedFileList() {
            // The list is created on first access, so a checker without allowed-file-list elements
            // returns an empty list.
            if (allowedFileList == null) {
                allowedFileList = new ArrayList<AllowedFileList>();
            }
            return this.allowedFileList;
        }

        /**
         * Gets the value of the disallowedFileList property.
         *
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the disallowedFileList property.
         *
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getDisallowedFileList().add(newItem);
         * </pre>
         *
         *
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link DisallowedFileList }
         *
         *
         */
        public List<DisallowedFileList> getDisallowedFileList() {
            // Same lazy rule for the disallowed lists: an empty list when none is present, and the
            // live field is returned.
            if (disallowedFileList == null) {
                disallowedFileList = new ArrayList<DisallowedFileList>();
            }
            return this.disallowedFileList;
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
         *         &lt;element ref="{}file-matcher" maxOccurs="unbounded"/&gt;
         *       &lt;/sequence&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class AllowedFileList
                extends FileMatchableList {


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
         *         &lt;element ref="{}file-matcher" maxOccurs="unbounded"/&gt;
         *       &lt;/sequence&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class DisallowedFileList
                extends FileMatchableList {


        }

    }
}
