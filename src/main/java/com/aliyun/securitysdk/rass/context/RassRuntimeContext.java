/*
 * Holds process-wide runtime state in the single enum instance: a readable version string and the
 * current security context, each replaced and read only through plain setters and getters.
 */
package com.aliyun.securitysdk.rass.context;

import com.aliyun.securitysdk.rass.api.RaptSecurityContext;

public enum RassRuntimeContext {

    INSTANCE;

    /**
     * Volatile, so a version set by one thread is seen by readers on other threads without
     * locking.
     */
    private volatile String currentReadableVersion;

    private RaptSecurityContext raptSecurityContext;

    public String getCurrentReadableVersion() {
        return currentReadableVersion;
    }

    public void setCurrentReadableVersion(String currentReadableVersion) {
        this.currentReadableVersion = currentReadableVersion;
    }

    public RaptSecurityContext getRaptSecurityContext() {
        return raptSecurityContext;
    }

    public void setRaptSecurityContext(RaptSecurityContext raptSecurityContext) {
        this.raptSecurityContext = raptSecurityContext;
    }

}
