// Stand-in for the sandbox API artifact: asked around every permission check of a context.
package com.aliyun.securitysdk.rass.api.interceptor;

import com.aliyun.securitysdk.rass.api.Permission;

public interface GlobalCheckInterceptor {

    /**
     * Whether the checkers should run for this permission.
     */
    boolean beforeCheck(Permission permission);

    /**
     * Called after the checkers ran, with how long they took.
     */
    void afterCheck(Permission permission, long costNanos);
}
