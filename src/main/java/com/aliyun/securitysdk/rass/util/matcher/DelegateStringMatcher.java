/*
 * Combines several StringMatcher instances as a logical OR: a text matches when any delegate
 * matches, tried in insertion order and stopping at the first hit. Constructors and add methods
 * append to one ArrayList; clear is forwarded to every delegate but leaves them in the list.
 */
package com.aliyun.securitysdk.rass.util.matcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DelegateStringMatcher implements StringMatcher{
    
    private List<StringMatcher> matchers;
    
    public DelegateStringMatcher() {
        super();
        matchers = new ArrayList<StringMatcher>();
    }

    public DelegateStringMatcher(StringMatcher matchers) {
        this();
        this.matchers.add(matchers);
    }
    
    public DelegateStringMatcher(List<StringMatcher> matchers) {
        this();
        this.matchers.addAll(matchers);
    }

    public StringMatcher addStringMatchers(List<StringMatcher> matchers) {
        this.matchers.addAll(matchers);
        return this;
    }
    
    public StringMatcher addStringMatcher(StringMatcher matcher) {
        matchers.add(matcher);
        return this;
    }
    
    @Override
    public boolean matches(String text) {
        // With no delegates the loop never runs and nothing matches.
        for (StringMatcher stringMatcher : matchers) {
            if(stringMatcher.matches(text)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        for (StringMatcher matcher : matchers) {
            matcher.clear();
        }
    }
    
    public List<StringMatcher> listDelegatedMatchers(){
        // Read-only view backed by the live list, so later additions show through it.
        return Collections.unmodifiableList(matchers);
    }

    
}
