// Stand-in for the sandbox API artifact: dispatches permissions to the checkers registered for them.
package com.aliyun.securitysdk.rass.api;

import com.aliyun.securitysdk.rass.api.ext.ConfigurablePermissionChecker;
import com.aliyun.securitysdk.rass.api.interceptor.GlobalCheckInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RaptSecurityContext {

    private final RuntimeApplicationSecuritySandbox sandbox;

    private final Map<Class<? extends Permission>, List<PermissionChecker<?>>> checkers = new ConcurrentHashMap<>();

    private final List<GlobalCheckInterceptor> interceptors = new CopyOnWriteArrayList<>();

    private volatile UUID currentVersion;

    public RaptSecurityContext(RuntimeApplicationSecuritySandbox sandbox) {
        this.sandbox = sandbox;
    }

    public void registerTypedPermissionCheck(PermissionChecker<?> checker, Class<? extends Permission> permissionType) {
        checkers.computeIfAbsent(permissionType, type -> new CopyOnWriteArrayList<>()).add(checker);
    }

    public void registerGlobalCheckInterceptor(GlobalCheckInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * Runs every checker registered for the permission's class, in order, except Manual-mode and
     * disabled ones, once every interceptor let it. A checker's SecurityException goes out to the
     * caller.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<CheckResult> check(Permission permission) {
        for (GlobalCheckInterceptor interceptor : interceptors) {
            if (!interceptor.beforeCheck(permission)) {
                return Collections.emptyList();
            }
        }
        List<PermissionChecker<?>> typed = checkers.get(permission.getClass());
        if (typed == null) {
            return Collections.emptyList();
        }
        List<CheckResult> results = new ArrayList<>();
        long start = System.nanoTime();
        try {
            for (PermissionChecker checker : typed) {
                if (checker instanceof ConfigurablePermissionChecker) {
                    ConfigurablePermissionChecker<?> configurable = (ConfigurablePermissionChecker<?>) checker;
                    if (!configurable.isEnabled() || configurable.getPermissionMode() == PermissionMode.Manual) {
                        continue;
                    }
                }
                CheckResult result = checker.check(permission);
                if (result != null) {
                    results.add(result);
                }
            }
        } finally {
            long cost = System.nanoTime() - start;
            for (GlobalCheckInterceptor interceptor : interceptors) {
                interceptor.afterCheck(permission, cost);
            }
        }
        return results;
    }

    public void setCurrentVersion(UUID currentVersion) {
        this.currentVersion = currentVersion;
    }
}
