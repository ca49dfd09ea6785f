// Stand-in for the maker's commons library: keeps one circuit breaker per name.
package com.aliyun.rapt.commons.circuitbreaker;

import com.aliyun.rapt.commons.circuitbreaker.breaker.CompositeCircuitBreaker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CircuitBreakerMonitor {

    private static final CircuitBreakerMonitor INSTANCE = new CircuitBreakerMonitor();

    private final Map<String, CompositeCircuitBreaker> breakers = new ConcurrentHashMap<>();

    private CircuitBreakerMonitor() {
    }

    public static CircuitBreakerMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * The breaker of that name, made on first use and kept.
     */
    public CompositeCircuitBreaker getCircuitBreaker(String name) {
        return breakers.computeIfAbsent(name, key -> new CompositeCircuitBreaker());
    }
}
