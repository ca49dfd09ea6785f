package com.aliyun.securitysdk.rass.config.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="properties" minOccurs="0"/>
 *         &lt;element ref="info-provider-list" minOccurs="0"/>
 *         &lt;element ref="native-grant" minOccurs="0"/>
 *         &lt;element ref="authority"/>
 *       &lt;/sequence>
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="author" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="last-committer" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="comment" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
                                 "properties",
                                 "infoProviderList",
                                 "nativeGrant",
                                 "authority"
})
@XmlRootElement(name = "rass-policy")
public class RassPolicy {

    // This field has no annotation, so field access maps it to a child element named "properties"
    // in the package namespace. Marshalling writes children in propOrder: properties,
    // info-provider-list, native-grant, authority.
    protected RassPolicy.Properties properties;
    // The XML name is set here, so renaming the Java field leaves documents unchanged. Changing
    // the name string does not.
    @XmlElement(name = "info-provider-list")
    protected InfoProviderList infoProviderList;
    @XmlElement(name = "native-grant")
    protected NativeGrant nativeGrant;
    // required shapes the schema and marshalling only. Unmarshalling without a schema attached
    // does not enforce it, so getAuthority() can still return null.
    @XmlElement(required = true)
    protected Authority authority;
    // version, author and last-committer are taken as plain strings. No format is checked, and
    // each is null when the attribute is missing.
    @XmlAttribute(name = "version", required = true)
    protected String version;
    @XmlAttribute(name = "author", required = true)
    protected String author;
    @XmlAttribute(name = "last-committer", required = true)
    protected String lastCommitter;
    // Optional; null when the attribute is absent.
    @XmlAttribute(name = "comment")
    protected String comment;

    /**
     * Gets the value of the properties property.
     * 
     * @return
     *     possible object is
     *     {@link RassPolicy.Properties }
     *     
     */
    public RassPolicy.Properties getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     * 
     * @param value
     *     allowed object is
     *     {@link RassPolicy.Properties }
     *     
     */
    public void setProperties(RassPolicy.Properties value) {
        this.properties = value;
    }

    /**
     * Gets the value of the infoProviderList property.
     * 
     * @return
     *     possible object is
     *     {@link InfoProviderList }
     *     
     */
    public InfoProviderList getInfoProviderList() {
        return infoProviderList;
    }

    /**
     * Sets the value of the infoProviderList property.
     * 
     * @param value
     *     allowed object is
     *     {@link InfoProviderList }
     *     
     */
    public void setInfoProviderList(InfoProviderList value) {
        this.infoProviderList = value;
    }

    /**
     * Gets the value of the nativeGrant property.
     * 
     * @return
     *     possible object is
     *     {@link NativeGrant }
     *     
     */
    public NativeGrant getNativeGrant() {
        return nativeGrant;
    }

    /**
     * Sets the value of the nativeGrant property.
     * 
     * @param value
     *     allowed object is
     *     {@link NativeGrant }
     *     
     */
    public void setNativeGrant(NativeGrant value) {
        this.nativeGrant = value;
    }

    /**
     * Gets the value of the authority property.
     * 
     * @return
     *     possible object is
     *     {@link Authority }
     *     
     */
    public Authority getAuthority() {
        return authority;
    }

    /**
     * Sets the value of the authority property.
     * 
     * @param value
     *     allowed object is
     *     {@link Authority }
     *     
     */
    public void setAuthority(Authority value) {
        this.authority = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the author property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthor() {
        return author;
    }

    /**
     * Sets the value of the author property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthor(String value) {
        this.author = value;
    }

    /**
     * Gets the value of the lastCommitter property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastCommitter() {
        return lastCommitter;
    }

    /**
     * Sets the value of the lastCommitter property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLastCommitter(String value) {
        this.lastCommitter = value;
    }

    /**
     * Gets the value of the comment property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the value of the comment property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComment(String value) {
        this.comment = value;
    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="describe" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
                                     "describe"
    })
    public static class Properties {

        // If a properties element arrives without describe, this stays null despite required.
        @XmlElement(required = true)
        protected String describe;

        /**
         * Gets the value of the describe property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getDescribe() {
            return describe;
        }

        /**
         * Sets the value of the describe property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setDescribe(String value) {
            this.describe = value;
        }

    }

}
