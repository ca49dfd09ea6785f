/*
 * Constant matcher that gives the same fixed answer for every text, true by default; clear has
 * nothing to reset.
 */
package com.aliyun.securitysdk.rass.util.matcher;

public class DummyStringMatcher implements StringMatcher{
    
    private boolean defaultValue;
    
    public DummyStringMatcher() {
        this(true);
    }
    
    public DummyStringMatcher(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public boolean matches(String text) {
        return this.defaultValue;
    }

    @Override
    public void clear() {   
    }

}
