/*
 * Exact-equality matcher using Objects.equals, so a null expression matches a null text. After
 * clear, only a null text matches.
 */
package com.aliyun.securitysdk.rass.util.matcher;

import java.util.Objects;

public class PreciseStringMatcher implements StringMatcher{
    
    private String expression;

    public PreciseStringMatcher(String expression) {
        this.expression = expression;
    }
    
    @Override
    public boolean matches(String text) {
        return Objects.equals(this.expression, text);
    }

    @Override
    public void clear() {
        this.expression = null;
    }

}
