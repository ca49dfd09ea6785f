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
 *       &lt;attribute name="fastjson_enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" />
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
@XmlRootElement(name = "serialization")
public class Serialization {

    // Each perm-checker element sits directly under serialization with no wrapper, and the list
    // keeps document order. Zero elements leave the field null.
    @XmlElement(name = "perm-checker")
    protected List<PermChecker> permChecker;
    @XmlAttribute(name = "enabled")
    protected Boolean enabled;
    @XmlAttribute(name = "fastjson_enabled")
    protected Boolean fastjsonEnabled;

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
     * {@link Serialization.PermChecker }
     * 
     * 
     */
    public List<PermChecker> getPermChecker() {
        // Created lazily so callers never see null. Later calls return the same live list, and
        // edits to it change what gets marshalled.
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
        // A missing attribute counts as enabled, so only an explicit enabled="false" turns this
        // off. setEnabled(null) restores the default of true.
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
     * Gets the value of the fastjsonEnabled property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isFastjsonEnabled() {
        // Same default as enabled: an absent fastjson_enabled reads true, and setting null makes
        // it true again.
        if (fastjsonEnabled == null) {
            return true;
        } else {
            return fastjsonEnabled;
        }
    }

    /**
     * Sets the value of the fastjsonEnabled property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setFastjsonEnabled(Boolean value) {
        this.fastjsonEnabled = value;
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
     *         &lt;element name="serialize-pattern-list">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="serialize-pattern" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
     *                 &lt;/sequence>
     *               &lt;/restriction>
     *             &lt;/complexContent>
     *           &lt;/complexType>
     *         &lt;/element>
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
                                     "serializePatternList"
    })
    public static class PermChecker
        extends BasePermChecker
    {

        // Required by the schema, but left null when a document omits serialize-pattern-list.
        @XmlElement(name = "serialize-pattern-list", required = true)
        protected Serialization.PermChecker.SerializePatternList serializePatternList;

        /**
         * Gets the value of the serializePatternList property.
         * 
         * @return
         *     possible object is
         *     {@link Serialization.PermChecker.SerializePatternList }
         *     
         */
        public Serialization.PermChecker.SerializePatternList getSerializePatternList() {
            return serializePatternList;
        }

        /**
         * Sets the value of the serializePatternList property.
         * 
         * @param value
         *     allowed object is
         *     {@link Serialization.PermChecker.SerializePatternList }
         *     
         */
        public void setSerializePatternList(Serialization.PermChecker.SerializePatternList value) {
            this.serializePatternList = value;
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
         *         &lt;element name="serialize-pattern" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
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
                                         "serializePattern"
        })
        public static class SerializePatternList {

            // The schema asks for at least one serialize-pattern. Here the list can still be
            // empty, or null until first read.
            @XmlElement(name = "serialize-pattern", required = true)
            protected List<String> serializePattern;

            /**
             * Gets the value of the serializePattern property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the serializePattern property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getSerializePattern().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link String }
             * 
             * 
             */
            public List<String> getSerializePattern() {
                // A missing list is replaced by an empty live list, which is then kept on the
                // object.
                if (serializePattern == null) {
                    serializePattern = new ArrayList<String>();
                }
                return this.serializePattern;
            }

        }

    }

}
