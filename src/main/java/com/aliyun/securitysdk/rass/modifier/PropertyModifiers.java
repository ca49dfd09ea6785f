/*
 * Static entry points, each building a fresh modifier and running it once; modifyProperties runs
 * four of them in a fixed order. Only the fastjson and log4j steps catch failures, so an exception
 * in any other step propagates and, inside modifyProperties, stops the steps after it.
 */
package com.aliyun.securitysdk.rass.modifier;

import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.config.schema.Serialization;

public abstract class PropertyModifiers {

    private final static Logger logger = SecurityLogManager.getLogger(PropertyModifiers.class);

    public static void modifyJndiProperties() {
        new JndiPropertyModifier().modifyProperty();
    }

    public static void modifyPandoraProperties() {
        new PandoraPropertyModifier().modifyProperty();
    }

    public static void setMaxDatagramSockets(int number) {
        // force is false, so an existing sun.net.maxDatagramSockets setting wins over number.
        new UdpPropertiesModifier(number, false).modifyProperty();
    }

    public static void modifyForkJoinPoolProperties() {
        new ForkJoinPoolPropertyModifier().modifyProperty();
    }

    public static void modifyFastJsonProperties(Serialization serialization) {
        // Catching Throwable also covers Errors such as NoClassDefFoundError, so a missing library
        // only logs a warning.
        try {
            // Fastjson denylist适配
            new FastJsonDenyListModifier(serialization).modifyProperty();
        } catch (Throwable ex) {
            logger.warn("Cannot modify fastjson denylist");
        }
    }

    public static void modifyLog4j2LookupProperties() {
        try {
            new Log4jModifier().modifyProperty();
        } catch (Throwable t) {
            logger.warn("Cannot remove log4j2 jndi plugin");
        }
    }

    public static void modifyProperties() {
        modifyPandoraProperties();
        modifyJndiProperties();
        modifyForkJoinPoolProperties();
        // The largest int is the requested cap, applied only when the property is not already set.
        setMaxDatagramSockets(Integer.MAX_VALUE);
    }

}
