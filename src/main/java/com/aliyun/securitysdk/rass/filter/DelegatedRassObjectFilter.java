/*
 * Wraps the filter installed as the JVM-wide serial filter so callers can swap the security
 * context it consults; reset calls pass straight through to that one filter, which is fixed at
 * construction.
 */
package com.aliyun.securitysdk.rass.filter;

import com.aliyun.securitysdk.rass.api.RaptSecurityContext;

public class DelegatedRassObjectFilter implements RassObjectFilter {

    private volatile EnhancedObjectInputFilter objectInputFilter;

    @Override
    public void resetRaptSecurityContext(RaptSecurityContext context) {
        objectInputFilter.resetRaptSecurityContext(context);
    }

    public EnhancedObjectInputFilter getObjectInputFilter() {
        return objectInputFilter;
    }

    public DelegatedRassObjectFilter(EnhancedObjectInputFilter objectInputFilter) {
        this.objectInputFilter = objectInputFilter;
    }

}
