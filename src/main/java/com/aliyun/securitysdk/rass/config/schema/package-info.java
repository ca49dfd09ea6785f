/**
 * Puts the XML elements of this package's JAXB classes in one namespace, with local elements
 * namespace-qualified too.
 */
@XmlSchema(namespace = "https://www.alibaba.com/schema/securitysdk/policy/1.0.0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.aliyun.securitysdk.rass.config.schema;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
