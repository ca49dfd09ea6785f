package com.aliyun.securitysdk.rass;

import com.aliyun.securitysdk.rass.api.RaptSecurityContext;
import com.aliyun.securitysdk.rass.api.condition.action.FileAction;
import com.aliyun.securitysdk.rass.permission.CmdPermission;
import com.aliyun.securitysdk.rass.permission.FilePermission;

import java.security.Permission;

/**
 * Checks commands and file access against the sandbox's current context, then hands on to the
 * manager that was installed when this one was made.
 */
public class RassSecurityManager extends SecurityManager {

    private static final RuntimePermission SET_SECURITY_MANAGER = new RuntimePermission("setSecurityManager");

    /**
     * Set while this thread runs a check, so whatever the check causes (logging, class loading)
     * is not checked again.
     */
    private static final ThreadLocal<Boolean> CHECKING = new ThreadLocal<>();

    private final RuntimeApplicationSecuritySandboxImpl sandbox;

    private final SecurityManager delegate;

    public RassSecurityManager(RuntimeApplicationSecuritySandboxImpl sandbox) {
        this.sandbox = sandbox;
        this.delegate = System.getSecurityManager();
    }

    public SecurityManager getDelegate() {
        return delegate;
    }

    @Override
    public void checkExec(String cmd) {
        check(cmd, null);
        if (delegate != null) {
            delegate.checkExec(cmd);
        }
    }

    @Override
    public void checkRead(String file) {
        check(file, FileAction.Read);
        if (delegate != null) {
            delegate.checkRead(file);
        }
    }

    @Override
    public void checkWrite(String file) {
        check(file, FileAction.Write);
        if (delegate != null) {
            delegate.checkWrite(file);
        }
    }

    @Override
    public void checkDelete(String file) {
        check(file, FileAction.Delete);
        if (delegate != null) {
            delegate.checkDelete(file);
        }
    }

    /**
     * Nobody may replace this manager through System.setSecurityManager; the rest is the
     * delegate's to decide, and allowed when there is none.
     */
    @Override
    public void checkPermission(Permission perm) {
        if (SET_SECURITY_MANAGER.equals(perm)) {
            throw new SecurityException("the security manager can't be replaced");
        }
        if (delegate != null) {
            delegate.checkPermission(perm);
        }
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
        if (SET_SECURITY_MANAGER.equals(perm)) {
            throw new SecurityException("the security manager can't be replaced");
        }
        if (delegate != null) {
            delegate.checkPermission(perm, context);
        }
    }

    /**
     * A null action checks a command, any other a file.
     */
    private void check(String value, FileAction action) {
        RaptSecurityContext context = sandbox.getRaptSecurityContext();
        if (context == null || CHECKING.get() != null) {
            return;
        }
        CHECKING.set(Boolean.TRUE);
        try {
            context.check(action == null ? new CmdPermission(value) : new FilePermission(value, action));
        } finally {
            CHECKING.remove();
        }
    }
}
