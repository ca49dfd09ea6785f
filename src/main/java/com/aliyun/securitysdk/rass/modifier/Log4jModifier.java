/*
 * Sets the two log4j2 properties first and unconditionally, then, only if LogManager loads, walks
 * context, configuration, StrSubstitutor and variable resolver by reflection and removes the
 * "jndi" entry from the resolver's lookup map. Any exception in the reflective part is logged as a
 * warning; the properties stay set either way.
 */
package com.aliyun.securitysdk.rass.modifier;

import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.util.ClassUtils;
import com.aliyun.securitysdk.rass.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Turns off log4j2 message lookups and the jndi lookup, by system properties for contexts yet to
 * start and, by reflection, in the lookup map of the current configuration. log4j is the
 * application's, not a dependency.
 */
public class Log4jModifier implements PropertyModifier {

    private static final Logger logger = SecurityLogManager.getLogger(Log4jModifier.class);

    private static final String LOG_MANAGER_CLASS_NAME = "org.apache.logging.log4j.LogManager";

    @Override
    public void modifyProperty() {
        logger.info("Set log4j2.formatMsgNoLookups = true, log4j2.enableJndiLookup = false");
        System.setProperty("log4j2.formatMsgNoLookups", "true");
        System.setProperty("log4j2.enableJndiLookup", "false");
        try {
            Class<?> logManagerClass = ClassUtils.forNameQuietly(LOG_MANAGER_CLASS_NAME, ClassUtils.getDefaultClassLoader());
            if (logManagerClass == null) {
                return;
            }
            // getContext(boolean) is static, hence the null target.
            Object context = logManagerClass.getMethod("getContext", boolean.class).invoke(null, false);
            Object configuration = invoke(context, "getConfiguration");
            // A null anywhere before the resolver makes invoke throw a NullPointerException, which
            // the catch below logs; a null resolver itself is handled by the check that follows.
            Object interpolator = invoke(invoke(configuration, "getStrSubstitutor"), "getVariableResolver");
            // The Interpolator keeps its lookups by prefix in strLookupMap.
            Field lookups = interpolator == null ? null : ReflectionUtils.findField(interpolator.getClass(), "strLookupMap");
            if (lookups == null) {
                logger.warn("No log4j2 lookup map found, jndi lookup not removed");
                return;
            }
            // The field is not accessible from here; removing the key changes the live map of the
            // running configuration.
            lookups.setAccessible(true);
            ((Map<?, ?>) lookups.get(interpolator)).remove("jndi");
        } catch (Exception e) {
            logger.warn("Failed to remove log4j2 jndi lookup", e);
        }
    }

    /**
     * getMethod finds public methods, inherited ones included; setAccessible is still needed when
     * the declaring class itself is not public.
     */
    private static Object invoke(Object target, String name) throws ReflectiveOperationException {
        Method method = target.getClass().getMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }

}
