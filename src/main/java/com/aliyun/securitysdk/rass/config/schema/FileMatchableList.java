package com.aliyun.securitysdk.rass.config.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>file-matchable-list complex type的 Java 类。
 *
 * <p>以下模式片段指定包含在此类中的预期内容。
 *
 * <pre>
 * &lt;complexType name="file-matchable-list"&gt;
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
@XmlType(name = "file-matchable-list", propOrder = {
        "fileMatcher"
})
@XmlSeeAlso({
        // These subclasses are listed so JAXB binds the allowed and disallowed file list elements
        // as kinds of this type.
        File.PermChecker.AllowedFileList.class,
        File.PermChecker.DisallowedFileList.class
})
public class FileMatchableList {

    // Each file matcher carries only the pattern and matcherType from Matchable. The schema
    // requires at least one, but that is not checked here.
    @XmlElement(name = "file-matcher", required = true)
    protected List<FileMatchableList.FileMatcher> fileMatcher;

    /**
     * Gets the value of the fileMatcher property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fileMatcher property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFileMatcher().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FileMatcher }
     */
    public List<FileMatchableList.FileMatcher> getFileMatcher() {
        // The list is created lazily, so an empty list element reads as an empty list rather than
        // null.
        if (fileMatcher == null) {
            fileMatcher = new ArrayList<FileMatchableList.FileMatcher>();
        }
        return this.fileMatcher;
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
     *       &lt;/sequence&gt;
     *       &lt;attribute name="pattern" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
     *       &lt;attribute ref="{}matcherType"/&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class FileMatcher
            extends Matchable {


    }

}
