/*
 * Shared decision flow for permission checkers. A permission is first filtered by its action bits
 * and three optional stack matchers, and then its value is tested against allow and deny string
 * matchers. A deny match is logged and, outside Observation mode, becomes a SecurityException.
 * Subclasses call checkValue with the value they extract, and the stack matchers are set through
 * setters and may stay null.
 */
package com.aliyun.securitysdk.rass.permission.checker;

import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.api.Permission;
import com.aliyun.securitysdk.rass.api.PermissionMode;
import com.aliyun.securitysdk.rass.api.condition.Action;
import com.aliyun.securitysdk.rass.api.ext.ConfigurablePermissionChecker;
import com.aliyun.securitysdk.rass.permission.stack.StackMatcher;
import com.aliyun.securitysdk.rass.util.StackTraceUtils;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcher;

import java.util.List;

public abstract class BasePermissionChecker<T extends Permission> extends ConfigurablePermissionChecker<T> {

    private static final Logger logger = SecurityLogManager.getLogger(BasePermissionChecker.class);

    public static final String BLOCK_ACTION = "[block] ";

    public static final String OBSERVE_ACTION = "[observe] ";

    /**
     * When set, only stacks it matches are checked; null means every stack is checked.
     */
    protected StackMatcher shouldCheckStackMatcher;

    /**
     * A stack it matches lets the permission pass without its value being looked at.
     */
    protected StackMatcher allowedStackMatcher;

    /**
     * A stack it matches counts as a violation unless the stack or value was allowed first.
     */
    protected StackMatcher disallowedStackMatcher;

    public BasePermissionChecker(String name) {
        super(name);
    }

    public BasePermissionChecker(boolean enabled, String name) {
        super(enabled, name);
    }

    public BasePermissionChecker(boolean enabled, String name, PermissionMode permissionMode, Action... actions) {
        super(enabled, name, permissionMode, actions);
    }

    protected boolean checkAllowStack() {
        return allowedStackMatcher != null && allowedStackMatcher.match();
    }

    protected boolean checkDisallowStack() {
        return disallowedStackMatcher != null && disallowedStackMatcher.match();
    }

    protected boolean isEnabledStack() {
        if (shouldCheckStackMatcher == null) {
            return true;
        }

        return shouldCheckStackMatcher.match();
    }

    /**
     * A permission with a null or empty action list is always checked; otherwise it is checked
     * when any action code shares a bit with this checker's action bit.
     */
    public boolean shouldCheck(Permission permission) {
        List<Action> actions = permission.getActionList();
        if (actions == null || actions.isEmpty()) {
            return true;
        }
        for (Action action : actions) {
            // For example, code 0b0110 with action bit 0b0010 gives 0b0010, so the permission is
            // checked; with action bit 0b1000 it gives zero for that action.
            if ((action.getCode() & getActionBit()) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the permission passes without looking at its value.
     */
    protected boolean passesStack(T permission) {
        return !shouldCheck(permission) || !isEnabledStack() || checkAllowStack();
    }

    /**
     * The common flow for one value: a value the allowed matcher matches passes; a disallowed
     * stack or value is a violation. Null matchers are skipped.
     */
    protected void checkValue(T permission, String value, StringMatcher allowedMatcher, StringMatcher disallowedMatcher) {
        // Allow tests run first, so an allowed stack or an allowed value wins over any deny rule.
        if (passesStack(permission) || matches(allowedMatcher, value)) {
            return;
        }
        // For example, with all stack matchers null, a null allowed matcher and a disallowed
        // matcher that matches the value, the first test fails and the deny test succeeds.
        // Operation mode then throws "[block] " plus the value, while Observation mode only logs
        // it.
        if ((checkDisallowStack() || matches(disallowedMatcher, value)) && violate(value)) {
            throw new SecurityException(BLOCK_ACTION + value);
        }
    }

    protected static boolean matches(StringMatcher matcher, String value) {
        return matcher != null && matcher.matches(value);
    }

    /**
     * Logs a violation. True in Operation or Manual mode, where the action is to be stopped;
     * false in Observation mode, where it goes on.
     */
    protected boolean violate(String what) {
        if (getPermissionMode() == PermissionMode.Observation) {
            logger.warn(OBSERVE_ACTION + "{}", what);
            return false;
        }
        // The current thread's stack trace is appended so the block log shows which caller
        // triggered the violation.
        logger.warn(BLOCK_ACTION + "{}\n{}", what, StackTraceUtils.stackTraceAsString(Thread.currentThread().getStackTrace()));
        return true;
    }

    public StackMatcher getShouldCheckStackMatcher() {
        return shouldCheckStackMatcher;
    }

    public void setShouldCheckStackMatcher(StackMatcher shouldCheckStackMatcher) {
        this.shouldCheckStackMatcher = shouldCheckStackMatcher;
    }

    public StackMatcher getAllowedStackMatcher() {
        return allowedStackMatcher;
    }

    public void setAllowedStackMatcher(StackMatcher allowedStackMatcher) {
        this.allowedStackMatcher = allowedStackMatcher;
    }

    public StackMatcher getDisallowedStackMatcher() {
        return disallowedStackMatcher;
    }

    public void setDisallowedStackMatcher(StackMatcher disallowedStackMatcher) {
        this.disallowedStackMatcher = disallowedStackMatcher;
    }
}
