/*
 * Base matcher whose validate returns true when exactly one of expression and text is null.
 */
package com.aliyun.securitysdk.rass.util.matcher;

public abstract class AbstractStringMatcher implements StringMatcher{
    protected boolean validate(String expression, String text) {
        return (expression == null && text != null) || (expression != null && text == null);
    }
}
