package com.aliyun.securitysdk.rass.interceptor;

import com.aliyun.securitysdk.rass.api.Permission;
import com.aliyun.securitysdk.rass.api.interceptor.GlobalCheckInterceptor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An on/off switch for all checks, on at first.
 */
public class SimpleCircuitBreakerInterceptor implements GlobalCheckInterceptor {

    private final AtomicBoolean state = new AtomicBoolean(true);

    public void force2Reset(boolean state) {
        this.state.set(state);
    }

    /**
     * Changes the state only from the opposite one; true when it did.
     */
    public boolean checkAndChangeState(boolean state) {
        return this.state.compareAndSet(!state, state);
    }

    @Override
    public boolean beforeCheck(Permission permission) {
        return state.get();
    }

    @Override
    public void afterCheck(Permission permission, long costNanos) {
    }
}
