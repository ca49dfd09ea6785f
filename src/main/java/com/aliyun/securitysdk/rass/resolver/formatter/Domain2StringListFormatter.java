/*
 * Turns each DomainMask into its domain string, and adds a second entry prefixed with "*." when
 * the mask uses Trie matching.
 */
package com.aliyun.securitysdk.rass.resolver.formatter;

import com.aliyun.securitysdk.rass.resolver.formatter.mask.DomainMask;

import java.util.ArrayList;
import java.util.List;

public class Domain2StringListFormatter implements StringListFormatter<DomainMask> {
    @Override
    public List<String> format(List<DomainMask> domainMasks) {
        List<String> result = new ArrayList<>();
        for (DomainMask domainMask : domainMasks) {
            String formatString = domainMask.format();
            result.add(formatString);
            // Trie adds a wildcard form, so "example.com" gives "example.com" and "*.example.com",
            // while Precise gives only "example.com".
            if (DomainMask.MatchType.Trie.equals(domainMask.getMatchType())) {
                result.add("*." + formatString);
            }
        }
        return result;
    }
}
