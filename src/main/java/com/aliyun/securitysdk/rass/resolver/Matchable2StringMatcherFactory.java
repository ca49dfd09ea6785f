/*
 * Turns Matchable rules (a matcher type plus a pattern) into StringMatcher objects. The
 * single-rule method strips one leading '!' and wraps its result in a NotStringMatcher. The
 * collection method builds a direct matcher for each rule whose type maps to one, gathers every
 * other pattern into one TrieStringMatcher, and hands them all to a DelegateStringMatcher. Both
 * use toStringMatcher0 for the type-to-class mapping, and no state is kept between calls.
 */
package com.aliyun.securitysdk.rass.resolver;

import com.aliyun.securitysdk.rass.config.schema.Matchable;
import com.aliyun.securitysdk.rass.config.schema.MatcherType;
import com.aliyun.securitysdk.rass.util.matcher.DelegateStringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.HorspoolStringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.NotStringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.PreciseStringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.TrieStringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.WildcardStringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.HostLetterTrieNodeConverter;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.TrieNodeConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.NonNull;

/**
 * build string match from string list container
 */
public abstract class Matchable2StringMatcherFactory {

    /**
     * Maps PRECISE, CONTAINS and WILDCARD to their matcher classes; any other type yields null,
     * which callers read as "no direct matcher".
     */
    private static StringMatcher toStringMatcher0(@NonNull MatcherType matcherType, String pattern) {
        switch (matcherType) {
            case PRECISE:
                return new PreciseStringMatcher(pattern);
            case CONTAINS:
                return new HorspoolStringMatcher(pattern);
            case WILDCARD:
                return new WildcardStringMatcher(pattern);
            default:
                return null;
        }
    }

    /**
     * transform matchable to string matcher
     *
     * @param matchable should not be null
     * @return string matcher, null for a matcher type without a direct matcher (unless negated)
     */
    public static StringMatcher toStringMatcher(@NonNull Matchable matchable) {
        String pattern = matchable.getPattern();
        boolean not;
        // Only one leading '!' is removed: "!!a.txt" becomes pattern "!a.txt" with a single
        // negation, and "!a.txt" with PRECISE becomes
        // NotStringMatcher(PreciseStringMatcher("a.txt")).
        if (not = pattern.startsWith("!")) {
            pattern = pattern.substring(1);
        }

        StringMatcher stringMatcher = toStringMatcher0(matchable.getMatcherType(), pattern);
        if (not) {
            stringMatcher = new NotStringMatcher(stringMatcher);
        }
        return stringMatcher;
    }

    /**
     * leverage TrieStringMatcher transform matchable to string matcher
     *
     * @param matchables matchable collection
     * @return string matcher, never be null
     */
    public static StringMatcher toStringMatcher(Collection<? extends Matchable> matchables) {
        // Uses HostLetterTrieNodeConverter and prefix=false for the trie built from patterns that
        // have no direct matcher.
        return toStringMatcher(matchables, new HostLetterTrieNodeConverter(), false);
    }

    public static StringMatcher toStringMatcher(Collection<? extends Matchable> matchables, TrieNodeConverter trieNodeConverter, boolean prefix) {
        List<StringMatcher> matchers = new ArrayList<StringMatcher>();
        // A set, so a pattern that appears more than once is added to the trie only once.
        Set<String> containsPatterns = new HashSet<String>();
        for (Matchable matchable : matchables) {
            StringMatcher stringMatcher = toStringMatcher0(matchable.getMatcherType(), matchable.getPattern());
            if (stringMatcher == null) {
                containsPatterns.add(matchable.getPattern());
            } else {
                matchers.add(stringMatcher);
            }
        }

        // patterns without a direct matcher go into a single trie matcher
        if (!containsPatterns.isEmpty()) {
            // The trie matcher is appended after every direct matcher, and is built only when at
            // least one pattern needs it.
            matchers.add(new TrieStringMatcher(trieNodeConverter, prefix).addItems(containsPatterns));
        }

        return new DelegateStringMatcher(matchers);
    }

}
