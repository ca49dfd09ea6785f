/*
 * Contract shared by the matchers: test a text, and discard the configured patterns.
 */
package com.aliyun.securitysdk.rass.util.matcher;

public interface StringMatcher {
    public boolean matches(String text);
    public void clear();
}
