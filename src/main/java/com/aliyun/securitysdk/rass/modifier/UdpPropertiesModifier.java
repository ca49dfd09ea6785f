/*
 * Sets the datagram socket cap in two places: the sun.net.maxDatagramSockets system property and
 * the static maxSockets field of sun.net.ResourceManager, written through reflection. Without
 * force, an existing property value is kept and neither is written; with force, the given number
 * overwrites both.
 */
package com.aliyun.securitysdk.rass.modifier;

import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.util.ClassUtils;
import com.aliyun.securitysdk.rass.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

import sun.security.action.GetIntegerAction;

public class UdpPropertiesModifier implements PropertyModifier {

    private final static Logger logger = SecurityLogManager.getLogger(UdpPropertiesModifier.class);

    private final static String RESOURCE_MANAGER_CLASS_NAME = "sun.net.ResourceManager";

    private final static String MAX_SOCKETS_FIELD_NAME = "maxSockets";

    private final static String MAX_DATAGRAM_SOCKETS_NAME = "sun.net.maxDatagramSockets";

    /**
     * The requested cap; on the non-forced path it is replaced by the existing property value.
     */
    private int maxDatagramSockets;

    private boolean force;

    public UdpPropertiesModifier(int maxDatagramSockets, boolean force) {
        this.maxDatagramSockets = maxDatagramSockets;
        this.force = force;
    }

    @Override
    public void modifyProperty() {
        // Logs the requested number even when an existing value later wins.
        logger.info("Set {} = {}", MAX_DATAGRAM_SOCKETS_NAME, maxDatagramSockets);
        if (!force) {
            // 如果系统参数存在，使用存在的系统参数的值
            Integer value = AccessController.doPrivileged(
                    new GetIntegerAction(MAX_DATAGRAM_SOCKETS_NAME));
            // GetIntegerAction yields null when the property is unset or not an integer; with
            // -Dsun.net.maxDatagramSockets=25 the value is 25 and a requested Integer.MAX_VALUE is
            // dropped.
            if (value != null) {
                logger.info("sun.net.maxDatagramSockets has been set to {}, which won't be forced to be {}",
                        value, maxDatagramSockets);
                maxDatagramSockets = value;
                // Returning here skips both writes, so the field keeps its current value.
                return;
            }
        }

        AccessController.doPrivileged(new PrivilegedAction<String>() {
            @Override
            public String run() {
                // Stored as decimal text, so Integer.MAX_VALUE becomes "2147483647".
                return System.setProperty(MAX_DATAGRAM_SOCKETS_NAME, String.valueOf(maxDatagramSockets));
            }
        });

        ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
        Class<?> udpResourceManagerClass = ClassUtils.forNameQuietly(RESOURCE_MANAGER_CLASS_NAME, systemClassLoader);
        // A null class skips the field write; the property has already been set.
        if (udpResourceManagerClass != null) {
            Field maxSocketsField = ReflectionUtils.findField(udpResourceManagerClass, MAX_SOCKETS_FIELD_NAME);
            if (maxSocketsField != null) {
                boolean isAccessible = maxSocketsField.isAccessible();
                maxSocketsField.setAccessible(true);
                try {
                    // The field is final, so a plain set would fail; errors are only logged and
                    // the property change stays in place.
                    ReflectionUtils.setFinalField(maxSocketsField, null, maxDatagramSockets);
                } catch (Exception e) {
                    logger.warn("Failed to reset max sockets of ResourceManager", e);
                } finally {
                    // Runs even when the write throws, so the field's accessibility is always
                    // restored.
                    maxSocketsField.setAccessible(isAccessible);
                }
            }
        }
    }

}
