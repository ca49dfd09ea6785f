/*
 * Negates a wrapped matcher: a text matches exactly when the wrapped one rejects it, and clear is
 * forwarded to it.
 */
package com.aliyun.securitysdk.rass.util.matcher;

public class NotStringMatcher implements StringMatcher{

    private StringMatcher stringMatcher;
    
    public NotStringMatcher(StringMatcher stringMatcher) {
        this.stringMatcher = stringMatcher;
    }
    
    @Override
    public boolean matches(String text) {
        return !stringMatcher.matches(text);
    }

    @Override
    public void clear() {
        this.stringMatcher.clear();
    }

}
