// Stand-in for the sandbox API artifact: a checker with a switch, a mode and actions.
package com.aliyun.securitysdk.rass.api.ext;

import com.aliyun.securitysdk.rass.api.Permission;
import com.aliyun.securitysdk.rass.api.PermissionChecker;
import com.aliyun.securitysdk.rass.api.PermissionMode;
import com.aliyun.securitysdk.rass.api.condition.Action;

public abstract class ConfigurablePermissionChecker<T extends Permission> implements PermissionChecker<T> {

    private final boolean enabled;

    private final PermissionMode permissionMode;

    private final int actionBit;

    public ConfigurablePermissionChecker(String name) {
        this(true, name);
    }

    public ConfigurablePermissionChecker(boolean enabled, String name) {
        this(enabled, name, PermissionMode.Operation);
    }

    public ConfigurablePermissionChecker(boolean enabled, String name, PermissionMode permissionMode, Action... actions) {
        this.enabled = enabled;
        this.permissionMode = permissionMode;
        int bit = 0;
        boolean any = false;
        if (actions != null) {
            for (Action action : actions) {
                if (action != null) {
                    bit |= action.getCode();
                    any = true;
                }
            }
        }
        this.actionBit = any ? bit : ~0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public PermissionMode getPermissionMode() {
        return permissionMode;
    }

    /**
     * The OR of the actions' codes; every bit when the checker has no actions.
     */
    public int getActionBit() {
        return actionBit;
    }
}
