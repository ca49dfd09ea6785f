package com.aliyun.securitysdk.rass.config.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{}socket" minOccurs="0"/&gt;
 *         &lt;element ref="{}command" minOccurs="0"/&gt;
 *         &lt;element ref="{}file" minOccurs="0"/&gt;
 *         &lt;element ref="{}serialization" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="enabled" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "socket",
        "command",
        "file",
        "serialization"
})
@XmlRootElement(name = "authority")
public class Authority {

    // All four sections are optional in the schema, so each field stays null when its element is
    // absent, and the getters return null as is.
    protected Socket socket;
    protected Command command;
    protected File file;
    protected Serialization serialization;
    // Kept as a Boolean so that an unset attribute can be told apart from false. Only isEnabled
    // turns null into a default.
    @XmlAttribute(name = "enabled")
    protected Boolean enabled;

    /**
     * 获取socket属性的值。
     *
     * @return possible object is
     * {@link Socket }
     */
    public Socket getSocket() {
        return socket;
    }

    /**
     * 设置socket属性的值。
     *
     * @param value allowed object is
     *              {@link Socket }
     */
    public void setSocket(Socket value) {
        this.socket = value;
    }

    /**
     * 获取command属性的值。
     *
     * @return possible object is
     * {@link Command }
     */
    public Command getCommand() {
        return command;
    }

    /**
     * 设置command属性的值。
     *
     * @param value allowed object is
     *              {@link Command }
     */
    public void setCommand(Command value) {
        this.command = value;
    }

    /**
     * 获取file属性的值。
     *
     * @return possible object is
     * {@link File }
     */
    public File getFile() {
        return file;
    }

    /**
     * 设置file属性的值。
     *
     * @param value allowed object is
     *              {@link File }
     */
    public void setFile(File value) {
        this.file = value;
    }

    /**
     * 获取serialization属性的值。
     *
     * @return possible object is
     * {@link Serialization }
     */
    public Serialization getSerialization() {
        return serialization;
    }

    /**
     * 设置serialization属性的值。
     *
     * @param value allowed object is
     *              {@link Serialization }
     */
    public void setSerialization(Serialization value) {
        this.serialization = value;
    }

    /**
     * 获取enabled属性的值。
     */
    public boolean isEnabled() {
        // An absent enabled attribute counts as enabled, so the authority is on unless the XML
        // sets enabled="false".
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

}
