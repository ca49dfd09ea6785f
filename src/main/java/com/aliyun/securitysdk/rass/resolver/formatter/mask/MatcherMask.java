/*
 * Anything that can render itself as a single string.
 */
package com.aliyun.securitysdk.rass.resolver.formatter.mask;

public interface MatcherMask {
    String format();
}
