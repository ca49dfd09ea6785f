/*
 * Sets the trustURLCodebase property of each of the three JNDI providers to "false", logging each
 * one, on every call of modifyProperty.
 */
package com.aliyun.securitysdk.rass.modifier;

import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;

/**
 * Stops JNDI's ldap, rmi and cosnaming providers from loading classes from remote codebases.
 */
public class JndiPropertyModifier implements PropertyModifier {

    private static final Logger logger = SecurityLogManager.getLogger(JndiPropertyModifier.class);

    /**
     * Existing values of these properties are overwritten, not merged.
     */
    private static final String[] TRUST_URL_CODEBASE_PROPERTIES = {
            "com.sun.jndi.ldap.object.trustURLCodebase",
            "com.sun.jndi.rmi.object.trustURLCodebase",
            "com.sun.jndi.cosnaming.object.trustURLCodebase"
    };

    @Override
    public void modifyProperty() {
        for (String property : TRUST_URL_CODEBASE_PROPERTIES) {
            logger.info("Set {} = false", property);
            System.setProperty(property, "false");
        }
    }

}
