// Stand-in for the maker's commons library: what the policy reload monitor watches.
package com.aliyun.rapt.commons.autoreload.config;

public class AutoReloadConfig {

    private boolean enabled;

    private String dynamicPolicyPath;

    private DiamondConfig diamond;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDynamicPolicyPath() {
        return dynamicPolicyPath;
    }

    public void setDynamicPolicyPath(String dynamicPolicyPath) {
        this.dynamicPolicyPath = dynamicPolicyPath;
    }

    public DiamondConfig getDiamond() {
        return diamond;
    }

    public void setDiamond(DiamondConfig diamond) {
        this.diamond = diamond;
    }
}
