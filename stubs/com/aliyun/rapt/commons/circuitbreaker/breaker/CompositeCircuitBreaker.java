// Stand-in for the maker's commons library: trips after 5 slow checks in a row, closes 2 s later.
package com.aliyun.rapt.commons.circuitbreaker.breaker;

import com.aliyun.rapt.commons.circuitbreaker.CircuitBreaker;

import java.util.concurrent.TimeUnit;

public class CompositeCircuitBreaker implements CircuitBreaker {

    private static final long SLOW_NANOS = TimeUnit.MILLISECONDS.toNanos(50);

    private static final int SLOW_RUN_TO_TRIP = 5;

    private static final long COOL_DOWN_NANOS = TimeUnit.SECONDS.toNanos(2);

    private int slowRun;

    private boolean open;

    private long trippedAt;

    @Override
    public synchronized boolean isOpen() {
        if (open && System.nanoTime() - trippedAt >= COOL_DOWN_NANOS) {
            open = false;
            slowRun = 0;
        }
        return open;
    }

    /**
     * A check slower than 50 ms extends the run of slow checks, a faster one ends it.
     */
    @Override
    public synchronized void record(long costNanos) {
        if (isOpen()) {
            return;
        }
        if (costNanos <= SLOW_NANOS) {
            slowRun = 0;
        } else if (++slowRun >= SLOW_RUN_TO_TRIP) {
            open = true;
            trippedAt = System.nanoTime();
        }
    }
}
