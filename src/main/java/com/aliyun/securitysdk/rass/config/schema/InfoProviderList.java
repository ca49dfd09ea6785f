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
 *         &lt;element name="info-provider" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *             &lt;attribute name="provider" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *           &lt;/complexType>
 *         &lt;/element>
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
                                 "infoProvider"
})
@XmlRootElement(name = "info-provider-list")
public class InfoProviderList {

    @XmlElement(name = "info-provider")
    protected List<InfoProviderList.InfoProvider> infoProvider;

    /**
     * Gets the value of the infoProvider property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     */
    public List<InfoProviderList.InfoProvider> getInfoProvider() {
        if (infoProvider == null) {
            infoProvider = new ArrayList<InfoProviderList.InfoProvider>();
        }
        return this.infoProvider;
    }

    /**
     * One provider: a name handed to the provider, and the class name of an InformationProvider.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class InfoProvider {

        @XmlAttribute(name = "name", required = true)
        protected String name;
        @XmlAttribute(name = "provider", required = true)
        protected String provider;

        public String getName() {
            return name;
        }

        public String getProvider() {
            return provider;
        }

    }

}
