// Stand-in for the sandbox API artifact: reads the sandbox's settings from system properties.
package com.aliyun.securitysdk.rass.api.config;

import com.aliyun.securitysdk.rass.api.RassConstants;

public final class ConfigLoader {

    private ConfigLoader() {
    }

    /**
     * Builds a new config from the current system properties, each with its default.
     */
    public static RassConfig loadSecurityConfig() {
        RassConfig config = new RassConfig();
        config.defaultPolicyPath = System.getProperty("rass.policy.default", "/rass-policy.xml");
        config.customPolicyPath = System.getProperty("rass.policy.custom", "/rass-policy-custom.xml");
        config.dynamicPolicyPath = System.getProperty("rass.policy.dynamic", RassConstants.DYNAMIC_POLICY_PATH);
        config.dynamicPolicyEnabled = flag("rass.policy.dynamic.enabled", true);
        config.diamondEnabled = flag("rass.diamond.enabled", false);
        config.selfConfigProtection = flag("rass.self.config.protection", true);
        config.ignoreLog4jWarning = flag("rass.ignore.log4j.warning", false);
        return config;
    }

    private static boolean flag(String key, boolean defaultValue) {
        String value = System.getProperty(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }
}
