// Stand-in for the sandbox API artifact: the sandbox's settings (filled by ConfigLoader).
package com.aliyun.securitysdk.rass.api.config;

public class RassConfig {

    String defaultPolicyPath;

    String customPolicyPath;

    String dynamicPolicyPath;

    boolean dynamicPolicyEnabled;

    boolean diamondEnabled;

    boolean selfConfigProtection;

    boolean ignoreLog4jWarning;

    boolean enabled;

    public String getDefaultPolicyPath() {
        return defaultPolicyPath;
    }

    public String getCustomPolicyPath() {
        return customPolicyPath;
    }

    public String getDynamicPolicyPath() {
        return dynamicPolicyPath;
    }

    public boolean isDynamicPolicyEnabled() {
        return dynamicPolicyEnabled;
    }

    public boolean isDiamondEnabled() {
        return diamondEnabled;
    }

    public boolean isSelfConfigProtection() {
        return selfConfigProtection;
    }

    public boolean isIgnoreLog4jWarning() {
        return ignoreLog4jWarning;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
