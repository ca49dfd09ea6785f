package com.aliyun.securitysdk.rass.config.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for PermissionCheckMode.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="PermissionCheckMode">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Observation"/>
 *     &lt;enumeration value="Operation"/>
 *     &lt;enumeration value="Manual"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PermissionCheckMode")
@XmlEnum
public enum PermissionCheckMode {

    @XmlEnumValue("Observation")
    OBSERVATION("Observation"),
    @XmlEnumValue("Operation")
    OPERATION("Operation"),
    @XmlEnumValue("Manual")
    MANUAL("Manual");
    /**
     * Holds the exact XML spelling. fromValue compares case-sensitively, so "operation" in lower
     * case is rejected.
     */
    private final String value;

    PermissionCheckMode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static PermissionCheckMode fromValue(String v) {
        for (PermissionCheckMode c: PermissionCheckMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for any string that is not one of the three values, including null. The
        // exception message is the rejected input itself.
        throw new IllegalArgumentException(v);
    }

}
