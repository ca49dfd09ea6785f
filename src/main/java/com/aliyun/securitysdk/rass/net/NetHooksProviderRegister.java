/*
 * Installs one SecurityNetHooksEventListener into AliyunSecurityNetHooksProvider, but only on Java
 * 7 or later and when ClassUtils reports the hooks provider class as present. Otherwise the call
 * does nothing.
 */
package com.aliyun.securitysdk.rass.net;

import com.aliyun.rapt.commons.utils.JavaVersion;
import com.aliyun.rapt.commons.utils.SystemUtils;
import com.aliyun.securitysdk.rass.RassConstants;
import com.aliyun.securitysdk.rass.util.ClassUtils;

import java.util.logging.Logger;

public class NetHooksProviderRegister {

    private static final Logger LOGGER = Logger.getLogger(NetHooksProviderRegister.class.getName());

    public static void registerNetHooksProvider() {
        // Locking on the shared constant makes concurrent callers run the check-and-register step
        // one at a time.
        synchronized (RassConstants.NET_HOOKS_PROVIDER_CLASS_PATH) {
            if (SystemUtils.isJavaVersionAtLeast(JavaVersion.JAVA_1_7) && ClassUtils.isNetHooksProviderPresent()) {
                AliyunSecurityNetHooksProvider.registerListener(new SecurityNetHooksEventListener());
                LOGGER.info("Registered SecurityNetHooksEventListener");
            }
        }
    }
}
