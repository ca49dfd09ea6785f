/*
 * Installs one EnhancedObjectInputFilter as the JVM-wide serial filter and returns a handle for
 * swapping its context. Later calls reuse the filter already installed, so every handle controls
 * that same instance, while a filter of any other type already in place makes registration throw.
 */
package com.aliyun.securitysdk.rass.filter;

import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.RassConstants;
import com.aliyun.securitysdk.rass.api.RaptSecurityContext;
import com.aliyun.securitysdk.rass.api.exception.InitializationException;
import com.aliyun.securitysdk.rass.util.ClassUtils;

import java.io.ObjectInputFilter;

/**
 * @Description The enhanced object stream filter register.
 */
public abstract class ObjectInputFilterRegister {

    private static final Logger logger = SecurityLogManager.getLogger(ObjectInputFilterRegister.class);

    public static RassObjectFilter registerEnhancedObjectInputFilter(RaptSecurityContext raptSecurityContext) {
        // Locking on a shared constant means two concurrent callers cannot both see no filter and
        // both try to set one.
        synchronized (RassConstants.OBJECT_INPUT_FILTER_CLASS_PATH) {
            // When the class check fails, a no-op handle is returned so callers never get null.
            if (!ClassUtils.isObjectInputFilterClassPresent()) {
                logger.warn("sun.misc.ObjectInputFilter does not exist, thus the serialization checker won't been registered.");
                return new DummyRassObjectFilter();
            }

            EnhancedObjectInputFilter enhancedObjectInputFilter;
            ObjectInputFilter serialFilter = ObjectInputFilter.Config.getSerialFilter();
            if (serialFilter == null) {
                enhancedObjectInputFilter = new EnhancedObjectInputFilter(raptSecurityContext);
                ObjectInputFilter.Config.setSerialFilter(enhancedObjectInputFilter);
            } else if (serialFilter instanceof EnhancedObjectInputFilter) {
                // The existing filter is reused as is and the passed context is not applied to it;
                // a caller must reset through the returned handle to change it.
                enhancedObjectInputFilter = (EnhancedObjectInputFilter) serialFilter;
            } else {
                // The JVM serial filter can be set only once, so a foreign filter cannot be
                // replaced here.
                throw new InitializationException("Failed to add the EnhancedObjectInputFilter since another filter existed.");
            }
            return new DelegatedRassObjectFilter(enhancedObjectInputFilter);
        }
    }

}
