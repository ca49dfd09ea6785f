// Stand-in for the sandbox API artifact: checks one kind of permission.
package com.aliyun.securitysdk.rass.api;

public interface PermissionChecker<T extends Permission> {

    /**
     * Returns a result, or null when there is nothing to tell; throws SecurityException to stop
     * the action.
     */
    CheckResult check(T permission);
}
