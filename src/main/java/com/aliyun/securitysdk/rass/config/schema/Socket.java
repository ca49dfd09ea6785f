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
 * Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="perm-checker" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="describe" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
                                 "permChecker"
})
@XmlRootElement(name = "socket")
public class Socket {

    // perm-checker elements repeat directly under socket. The field stays null when there are
    // none.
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
     * {@link Socket.PermChecker }
     * 
     * 
     */
    public List<PermChecker> getPermChecker() {
        // Created on first access. The same live list is returned afterwards.
        if (permChecker == null) {
            permChecker = new ArrayList<PermChecker>();
        }
        return this.permChecker;
    }

    /**
     * Gets the value of the enabled property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isEnabled() {
        // Absent enabled means true, so sockets are on unless the document says enabled="false".
        if (enabled == null) {
            return true;
        } else {
            return enabled;
        }
    }

    /**
     * Sets the value of the enabled property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setEnabled(Boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the value of the describe property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescribe() {
        // An absent describe reads as the string "true", never null, so a null check on the result
        // never fires. setDescribe(null) brings back "true".
        if (describe == null) {
            return "true";
        } else {
            return describe;
        }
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


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;extension base="base-permission-checker">
     *       &lt;sequence>
     *         &lt;element ref="intranet-hosts"/>
     *         &lt;element ref="excluded-hosts" minOccurs="0"/>
     *         &lt;element ref="trusted-hosts" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/extension>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
                                     "intranetHosts",
                                     "excludedHosts",
                                     "trustedHosts"
    })
    public static class PermChecker
        extends BasePermChecker
    {

        // Only intranet-hosts is required. The excluded and trusted host sets may be absent and
        // stay null, and the three are written in that order.
        @XmlElement(name = "intranet-hosts", required = true)
        protected IntranetHosts intranetHosts;
        @XmlElement(name = "excluded-hosts")
        protected ExcludedHosts excludedHosts;
        @XmlElement(name = "trusted-hosts")
        protected TrustedHosts trustedHosts;

        /**
         * Gets the value of the intranetHosts property.
         * 
         * @return
         *     possible object is
         *     {@link IntranetHosts }
         *     
         */
        public IntranetHosts getIntranetHosts() {
            return intranetHosts;
        }

        /**
         * Sets the value of the intranetHosts property.
         * 
         * @param value
         *     allowed object is
         *     {@link IntranetHosts }
         *     
         */
        public void setIntranetHosts(IntranetHosts value) {
            this.intranetHosts = value;
        }

        /**
         * Gets the value of the excludedHosts property.
         * 
         * @return
         *     possible object is
         *     {@link ExcludedHosts }
         *     
         */
        public ExcludedHosts getExcludedHosts() {
            return excludedHosts;
        }

        /**
         * Sets the value of the excludedHosts property.
         * 
         * @param value
         *     allowed object is
         *     {@link ExcludedHosts }
         *     
         */
        public void setExcludedHosts(ExcludedHosts value) {
            this.excludedHosts = value;
        }

        /**
         * Gets the value of the trustedHosts property.
         * 
         * @return
         *     possible object is
         *     {@link TrustedHosts }
         *     
         */
        public TrustedHosts getTrustedHosts() {
            return trustedHosts;
        }

        /**
         * Sets the value of the trustedHosts property.
         * 
         * @param value
         *     allowed object is
         *     {@link TrustedHosts }
         *     
         */
        public void setTrustedHosts(TrustedHosts value) {
            this.trustedHosts = value;
        }

    }

}
