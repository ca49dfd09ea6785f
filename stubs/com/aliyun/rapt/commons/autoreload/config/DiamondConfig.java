// Stand-in for the maker's commons library: whether policies also come from a Diamond server.
package com.aliyun.rapt.commons.autoreload.config;

public class DiamondConfig {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
