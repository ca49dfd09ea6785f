// Stand-in for the sandbox API artifact: how a checker acts on a violation.
package com.aliyun.securitysdk.rass.api;

public enum PermissionMode {
    Observation, Operation, Manual;

    /**
     * Takes a policy's mode value ("observation", "operation", "manual"), any case.
     */
    public static PermissionMode toMode(String value) {
        for (PermissionMode mode : values()) {
            if (mode.name().equalsIgnoreCase(value)) {
                return mode;
            }
        }
        throw new IllegalArgumentException("unknown permission mode: " + value);
    }
}
