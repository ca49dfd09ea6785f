package com.aliyun.securitysdk.rass.filter;

import com.aliyun.securitysdk.rass.api.RaptSecurityContext;

/**
 * Lets callers swap the security context used by an installed filter.
 */
public interface RassObjectFilter {

    void resetRaptSecurityContext(RaptSecurityContext context);

}
