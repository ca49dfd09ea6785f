package com.aliyun.securitysdk.rass.config.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>hosts complex type的 Java 类。
 *
 * <p>以下模式片段指定包含在此类中的预期内容。
 *
 * <pre>
 * &lt;complexType name="hosts"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}ips" minOccurs="0"/&gt;
 *         &lt;element ref="{}domains" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "hosts", propOrder = {
        "ips",
        "domains"
})
@XmlSeeAlso({
        // Hosts is abstract, so JAXB only creates these three root elements. They share the ips
        // and domains fields and add nothing of their own.
        TrustedHosts.class,
        ExcludedHosts.class,
        IntranetHosts.class
})
public abstract class Hosts {

    // Both parts are optional and stay null when absent. No empty Ips or Domains is created for
    // callers.
    protected Ips ips;
    protected Domains domains;

    /**
     * 获取ips属性的值。
     *
     * @return possible object is
     * {@link Ips }
     */
    public Ips getIps() {
        return ips;
    }

    /**
     * 设置ips属性的值。
     *
     * @param value allowed object is
     *              {@link Ips }
     */
    public void setIps(Ips value) {
        this.ips = value;
    }

    /**
     * 获取domains属性的值。
     *
     * @return possible object is
     * {@link Domains }
     */
    public Domains getDomains() {
        return domains;
    }

    /**
     * 设置domains属性的值。
     *
     * @param value allowed object is
     *              {@link Domains }
     */
    public void setDomains(Domains value) {
        this.domains = value;
    }

}
