/*
 * Glob-style matcher over the whole text, where ? matches one character and * matches any run,
 * including an empty one. It scans greedily and, on a mismatch, backtracks to the last * and lets
 * it absorb one more character, so no recursion is needed.
 */
package com.aliyun.securitysdk.rass.util.matcher;

public class WildcardStringMatcher implements StringMatcher{

    private String expression;
    
    public WildcardStringMatcher(String expression) {
        super();
        this.expression = expression;
    }

    @Override
    public boolean matches(String text) {
        // Identical references match at once, including when both are null; when exactly one is
        // null, nothing matches.
        if (expression == text) {
            return true;
        }
        
        if(validate(expression, text)) {
            return false;
        }
        
        int i = 0; // input字符串的指针
        int j = 0; // wildcard指针
        int starIndex = -1; // *指针
        int iIndex = -1; // 遇到*时i的备份
        
        while (i < text.length()) {
          if (j < expression.length() &&
            (expression.charAt(j) == '?' || expression.charAt(j) == text.charAt(i))) {
            ++i;
            ++j;
          } else if (j < expression.length() && expression.charAt(j) == '*') {
            starIndex = j;
            iIndex = i;
            j++;
          } else if (starIndex == -1) {
            return false;
          } else {
            // backtrack to previous * case
            j = starIndex + 1;
            // Example: for expression "a*c" and text "abc", 'a' matches, * records i=1, 'b' fails
            // against 'c', backtracking sets j=2 and i=2, then 'c' matches.
            i = iIndex+1;
            iIndex++;
          }
        }
        // check for remaining characters in pattern
        while (j < expression.length() && expression.charAt(j) == '*') {
          ++j;
        }
        return  j == expression.length();
    }

    @Override
    public void clear() {
        this.expression = null;
    }
    
    private boolean validate(String expression, String text) {
        return (expression == null && text != null) || (expression != null && text == null);
    }

}
