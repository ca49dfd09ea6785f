package com.aliyun.securitysdk.rass.config.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>command-matchable-list complex type的 Java 类。
 *
 * <p>以下模式片段指定包含在此类中的预期内容。
 *
 * <pre>
 * &lt;complexType name="command-matchable-list"&gt;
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
@XmlType(name = "command-matchable-list", propOrder = {
        "commandMatcher"
})
@XmlSeeAlso({
        // These subclasses are listed so JAXB binds the allowed and disallowed command list
        // elements as kinds of this type.
        Command.PermChecker.AllowedCommandList.class,
        Command.PermChecker.DisallowedCommandList.class
})
public class CommandMatchableList {

    // Each matcher holds only the pattern and matcherType inherited from Matchable. The schema
    // requires at least one matcher, but unmarshalling here does not enforce it.
    @XmlElement(name = "command-matcher", required = true)
    protected List<CommandMatchableList.CommandMatcher> commandMatcher;

    /**
     * Gets the value of the commandMatcher property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the commandMatcher property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCommandMatcher().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CommandMatcher }
     */
    public List<CommandMatchableList.CommandMatcher> getCommandMatcher() {
        // The list is created lazily, so a list element with no matchers reads as empty rather
        // than null.
        if (commandMatcher == null) {
            commandMatcher = new ArrayList<CommandMatchableList.CommandMatcher>();
        }
        return this.commandMatcher;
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
    public static class CommandMatcher
            extends Matchable {


    }

}
