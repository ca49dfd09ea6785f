/*
 * Substring matcher: a text matches when the expression occurs anywhere in it. The check uses a
 * Boyer-Moore-Horspool-Raita search, where -1 means no occurrence.
 */
package com.aliyun.securitysdk.rass.util.matcher;

import com.aliyun.securitysdk.rass.util.matcher.bm.BoyerMooreHorspoolRaita;
import com.aliyun.securitysdk.rass.util.matcher.bm.StringSearch;

public class HorspoolStringMatcher implements StringMatcher {

    private String expression;
    private StringSearch stringSearch;

    public HorspoolStringMatcher(String expression) {
        this.expression = expression;
        this.stringSearch = new BoyerMooreHorspoolRaita();
    }

    @Override
    public boolean matches(String text) {
        return stringSearch.searchString(text, expression) != -1;
    }

    @Override
    public void clear() {
        // Only the expression is dropped; the search object is kept.
        this.expression = null;
    }

}
