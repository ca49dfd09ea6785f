package com.aliyun.securitysdk.rass.permission.checker;

import com.aliyun.securitysdk.rass.api.CheckResult;
import com.aliyun.securitysdk.rass.api.PermissionMode;
import com.aliyun.securitysdk.rass.api.condition.Action;
import com.aliyun.securitysdk.rass.permission.FilePermission;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcher;

/**
 * Matches the absolute path against the allowed and disallowed matchers.
 */
public class FilePermissionChecker extends BasePermissionChecker<FilePermission> {

    private final StringMatcher allowedMatcher;

    private final StringMatcher disallowedMatcher;

    public FilePermissionChecker(StringMatcher allowedMatcher, StringMatcher disallowedMatcher,
                                 PermissionMode permissionMode, boolean enabled, Action... actions) {
        super(enabled, "file", permissionMode, actions);
        this.allowedMatcher = allowedMatcher;
        this.disallowedMatcher = disallowedMatcher;
    }

    @Override
    public CheckResult check(FilePermission permission) {
        checkValue(permission, permission.getPath(), allowedMatcher, disallowedMatcher);
        // Null whatever checkValue decided; any effect of a violation has to come from checkValue
        // itself.
        return null;
    }
}
