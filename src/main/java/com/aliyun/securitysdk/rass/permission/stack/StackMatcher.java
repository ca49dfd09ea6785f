/*
 * Reports whether any frame of the current call stack, scanned from the fourth frame down, has a
 * class name that one of its string matchers accepts. The first match returns true.
 */
package com.aliyun.securitysdk.rass.permission.stack;

import com.aliyun.rapt.commons.utils.stack.StackTraceElementProvider;
import com.aliyun.rapt.commons.utils.stack.StackTraceElementProviders;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcher;

import java.util.List;

public class StackMatcher {

    private List<StringMatcher> stringMatchers;

    public StackMatcher(List<StringMatcher> stringMatchers) {
        this.stringMatchers = stringMatchers;
    }

    public boolean match() {
        StackTraceElementProvider provider = StackTraceElementProviders.of();

        // skip the first three stack frames
        for (int i = 3; i < provider.getStackTraceDepth(); i++) {
            StackTraceElement stackTraceElement = provider.getStackTraceElement(i);

            // An empty matcher list never matches.
            for (StringMatcher stringMatcher : stringMatchers) {
                if (stringMatcher.matches(stackTraceElement.getClassName())) {
                    return true;
                }
            }
        }

        return false;
    }
}
