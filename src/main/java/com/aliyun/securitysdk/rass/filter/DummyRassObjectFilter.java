/*
 * No-op handle used when serial filtering is unavailable, so callers can reset contexts without
 * checking.
 */
package com.aliyun.securitysdk.rass.filter;

import com.aliyun.securitysdk.rass.api.RaptSecurityContext;

public class DummyRassObjectFilter implements RassObjectFilter {

    @Override
    public void resetRaptSecurityContext(RaptSecurityContext context) {
    }

}
