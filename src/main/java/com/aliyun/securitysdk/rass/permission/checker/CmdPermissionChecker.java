/*
 * Checks a command under the checker name "cmd": the command string is normalized by
 * Filters.filterCommand and passed, with both matchers, to checkValue from the base class, which
 * decides the outcome. Patterns therefore have to match the normalized command, not the raw one.
 */
package com.aliyun.securitysdk.rass.permission.checker;

import com.aliyun.securitysdk.rass.api.CheckResult;
import com.aliyun.securitysdk.rass.api.PermissionMode;
import com.aliyun.securitysdk.rass.api.condition.Action;
import com.aliyun.securitysdk.rass.filter.Filters;
import com.aliyun.securitysdk.rass.permission.CmdPermission;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcher;

/**
 * Matches the filtered command against the allowed and disallowed matchers.
 */
public class CmdPermissionChecker extends BasePermissionChecker<CmdPermission> {

    private final StringMatcher allowedMatcher;

    private final StringMatcher disallowedMatcher;

    public CmdPermissionChecker(StringMatcher allowedMatcher, StringMatcher disallowedMatcher,
                                PermissionMode permissionMode, boolean enabled, Action... actions) {
        super(enabled, "cmd", permissionMode, actions);
        this.allowedMatcher = allowedMatcher;
        this.disallowedMatcher = disallowedMatcher;
    }

    @Override
    public CheckResult check(CmdPermission permission) {
        checkValue(permission, Filters.filterCommand(permission.getCommand()), allowedMatcher, disallowedMatcher);
        // Null whatever checkValue decided; any effect of a violation has to come from checkValue
        // itself.
        return null;
    }
}
