package com.aliyun.securitysdk.rass.interceptor;

import com.aliyun.rapt.commons.circuitbreaker.CircuitBreaker;
import com.aliyun.securitysdk.rass.api.Permission;
import com.aliyun.securitysdk.rass.api.interceptor.GlobalCheckInterceptor;

/**
 * Lets checks pass unchecked while the breaker is open, and tells it how long each check took.
 */
public class CircuitBreakerInterceptorAdaptor implements GlobalCheckInterceptor {

    private final CircuitBreaker circuitBreaker;

    public CircuitBreakerInterceptorAdaptor(CircuitBreaker circuitBreaker) {
        this.circuitBreaker = circuitBreaker;
    }

    @Override
    public boolean beforeCheck(Permission permission) {
        return !circuitBreaker.isOpen();
    }

    @Override
    public void afterCheck(Permission permission, long costNanos) {
        circuitBreaker.record(costNanos);
    }
}
