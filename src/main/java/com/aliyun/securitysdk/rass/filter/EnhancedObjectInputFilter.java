/*
 * Decides the deserialization status by wrapping each filter callback's info in a serialization
 * permission and asking the current security context to check it. The context can be replaced at
 * any time through resetRaptSecurityContext, and the volatile field makes the new one visible to
 * threads already deserializing.
 */
package com.aliyun.securitysdk.rass.filter;

import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.api.CheckResult;
import com.aliyun.securitysdk.rass.api.RaptSecurityContext;
import com.aliyun.securitysdk.rass.permission.SerializationPermission;
import com.aliyun.securitysdk.rass.permission.checker.SerializationPermissionChecker;

import java.io.ObjectInputFilter;
import java.util.List;

/**
 * @Description The ObjectInputFilter, filters the desired data by a context.
 */
public class EnhancedObjectInputFilter implements ObjectInputFilter {

    private static final Logger logger = SecurityLogManager.getLogger(EnhancedObjectInputFilter.class);

    private volatile RaptSecurityContext context;

    public EnhancedObjectInputFilter(RaptSecurityContext context) {
        this.context = context;
    }

    @Override
    public Status checkInput(FilterInfo filterInfo) {
        // The checkers inside the context see the whole FilterInfo, so what gets rejected is
        // decided there, not here.
        List<CheckResult> results = context.check(new SerializationPermission(filterInfo));
        // No result means no checker had an opinion; UNDECIDED leaves the decision to the rest of
        // the deserialization machinery.
        if (results == null || results.isEmpty()) {
            return Status.UNDECIDED;
        }
        // Only the first result is used; any extra ones are logged and ignored.
        if (results.size() > 1) {
            logger.warn("The size of results should not be larger than 1");
        }
        CheckResult checkResult = results.iterator().next();
        // Only this result type carries a Status; any other type is logged and falls through to
        // UNDECIDED.
        if (checkResult instanceof SerializationPermissionChecker.ObjectInputFilterStatusCheckResult) {
            return (Status) ((SerializationPermissionChecker.ObjectInputFilterStatusCheckResult) checkResult).getResult();
        } else {
            logger.warn("The type of checkResult is not ObjectInputFilterStatusCheckResult but " + checkResult.getClass().getName());
        }
        return Status.UNDECIDED;
    }

    public void resetRaptSecurityContext(RaptSecurityContext context) {
        // A null context is ignored, so the filter keeps the last non-null one it was given.
        if (context != null) {
            this.context = context;
        }
    }

}
