// Stand-in for the maker's commons circuit breaker: trips after a run of slow checks.
package com.aliyun.rapt.commons.circuitbreaker;

public interface CircuitBreaker {

    /**
     * Whether the breaker is open now: checks then pass unchecked. An open breaker closes again
     * once its cool-down has passed.
     */
    boolean isOpen();

    /**
     * Records how long one check took.
     */
    void record(long costNanos);
}
