package com.aliyun.securitysdk.rass.config.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for stack-matchable-list complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="stack-matchable-list">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="stack-matcher" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="matchable">
 *               &lt;/extension>
 *             &lt;/complexContent>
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
@XmlType(name = "stack-matchable-list", propOrder = {
                                                     "stackMatcher"
})
@XmlSeeAlso({
    // @XmlSeeAlso makes JAXB bind these three subclasses whenever this class is in the context.
    // Dropping one leaves that type unknown when it is reached only through this class.
    BasePermChecker.EnabledStackMatchers.class,
    BasePermChecker.AllowStackMatchers.class,
    BasePermChecker.DisallowStackMatchers.class
})
public class StackMatchableList {

    // One or more stack-matcher elements repeat with no extra wrapper. required does not stop an
    // empty list on unmarshal.
    @XmlElement(name = "stack-matcher", required = true)
    protected List<StackMatchableList.StackMatcher> stackMatcher;

    /**
     * Gets the value of the stackMatcher property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the stackMatcher property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStackMatcher().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StackMatchableList.StackMatcher }
     * 
     * 
     */
    public List<StackMatchableList.StackMatcher> getStackMatcher() {
        // Lazily created, so a document with no stack-matcher yields an empty list rather than
        // null.
        if (stackMatcher == null) {
            stackMatcher = new ArrayList<StackMatchableList.StackMatcher>();
        }
        return this.stackMatcher;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;extension base="matchable">
     *     &lt;/extension>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class StackMatcher
        extends Matchable
    {


    }

}
