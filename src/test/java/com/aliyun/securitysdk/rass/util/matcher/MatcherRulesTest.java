/*
 * Exercises the path from policy patterns to matching. StringMatcherParamsFormatters turns IP
 * masks and domains into trie entries, and TrieStringMatcher loads those entries through a node
 * converter and answers matches. Matchable2StringMatcherFactory joins rules of several
 * MatcherTypes into one StringMatcher that hits when one of its rules does. IP inputs go through
 * bits so that they meet the formatted masks in the same bit form. Each test builds its own
 * matchers, so the tests share no state.
 */
package com.aliyun.securitysdk.rass.util.matcher;

import com.aliyun.securitysdk.rass.config.schema.Matchable;
import com.aliyun.securitysdk.rass.config.schema.MatcherType;
import com.aliyun.securitysdk.rass.resolver.Matchable2StringMatcherFactory;
import com.aliyun.securitysdk.rass.resolver.formatter.StringMatcherParamsFormatters;
import com.aliyun.securitysdk.rass.util.IpAddressUtil;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.BasicTrieNodeConverter;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.BinaryTrieNodeConverter;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.HostLetterTrieNodeConverter;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.List;

import static com.aliyun.securitysdk.rass.util.matcher.StringMatcherEnum.*;
import static org.junit.jupiter.api.Assertions.*;

class MatcherRulesTest {

    /** The address as the socket checker sees it; literals only, so no lookup. */
    static String bits(String literal) throws Exception {
        // getAddress gives 4 bytes for an IPv4 literal and 16 for an IPv6 one. The tests expect
        // the result to equal the formatter's entry for a full-length mask, eight bit characters
        // per byte.
        return IpAddressUtil.convertIpBytesToString(InetAddress.getByName(literal).getAddress());
    }

    static Matchable matchable(String pattern, MatcherType type) {
        Matchable matchable = new Matchable();
        matchable.setPattern(pattern);
        matchable.setMatcherType(type);
        return matchable;
    }

    @Test
    void masksFormatToBitPrefixesAndDomainEntries() throws Exception {
        assertEquals(List.of("00001010*", bits("127.0.0.1"), bits("1.2.3.4")),
                StringMatcherParamsFormatters.format(INTRANET_IP, List.of("10.0.0.0/8", "127.0.0.1", "1.2.3.4/32")));
        // fe80 is 1111111010000000, so /10 keeps "1111111010". The mapped address is spelled out
        // by hand because InetAddress turns an IPv4-mapped literal into a 4-byte Inet4Address,
        // which bits would give as 32 characters instead of 128.
        assertEquals(List.of("1111111010*", bits("::1"), "0".repeat(80) + "1".repeat(16) + bits("127.0.0.1")),
                StringMatcherParamsFormatters.format(INTRANET_IPV6, List.of("fe80::/10", "::1", "0:0:0:0:0:ffff:127.0.0.1/128")));
        // A plain domain yields itself and a "*." entry for its subdomains. With the "/p" suffix,
        // only the name itself is kept.
        assertEquals(List.of("a.test", "*.a.test", "b.test"),
                StringMatcherParamsFormatters.format(DISALLOWED_DOMAIN, List.of("a.test", "b.test/p")));
        // The formatters are expected to reject forms that InetAddress would take, such as the
        // short "127.1", and malformed ones such as a second "::". ALLOWED_DOMAIN rejects
        // "a.test/x".
        assertThrows(RuntimeException.class, () -> StringMatcherParamsFormatters.format(INTRANET_IP, List.of("127.1")));
        assertThrows(RuntimeException.class, () -> StringMatcherParamsFormatters.format(INTRANET_IPV6, List.of("1::2::3")));
        assertThrows(RuntimeException.class, () -> StringMatcherParamsFormatters.format(ALLOWED_DOMAIN, List.of("a.test/x")));
    }

    @Test
    void ipTrieMatchesAddressesInsideTheMasks() throws Exception {
        StringMatcher v4 = new TrieStringMatcher(new BinaryTrieNodeConverter())
                .addItems(StringMatcherParamsFormatters.format(INTRANET_IP, List.of("10.0.0.0/8", "127.0.0.1")));
        assertTrue(v4.matches(bits("10.255.0.1")));
        assertTrue(v4.matches(bits("127.0.0.1")));
        assertFalse(v4.matches(bits("11.0.0.1")));
        assertFalse(v4.matches(bits("127.0.0.2")));
        StringMatcher v6 = new TrieStringMatcher(new BinaryTrieNodeConverter())
                .addItems(StringMatcherParamsFormatters.format(INTRANET_IPV6, List.of("fe80::/10", "::1")));
        // febf begins 1111111010 and lies inside fe80::/10, while fec0 begins 1111111011 and does
        // not.
        assertTrue(v6.matches(bits("febf::1")));
        assertTrue(v6.matches(bits("::1")));
        assertFalse(v6.matches(bits("fec0::1")));
        assertFalse(v6.matches(bits("::2")));
    }

    @Test
    void domainTrieMatchesNamesAndWildcardSubdomains() {
        TrieStringMatcher trie = new TrieStringMatcher(new HostLetterTrieNodeConverter(), false);
        // These entries go in without the formatter, so "a.test" gets no "*.a.test" twin and
        // matches only itself.
        trie.addItems(List.of("a.test", "*.b.test"));
        assertTrue(trie.matches("a.test"));
        assertFalse(trie.matches("x.a.test"));
        // A "*." entry covers one or more whole labels before the suffix. So "x.y.b.test" hits,
        // while "b.test" itself and "xb.test" do not.
        assertTrue(trie.matches("x.y.b.test"));
        assertFalse(trie.matches("b.test"));
        assertFalse(trie.matches("xb.test"));
        // With this converter and flag, matching is case-sensitive, and a "*" in the input is
        // taken as a plain character.
        assertFalse(trie.matches("A.TEST"));
        assertFalse(trie.matches("a*.test"));
        // removeItem takes the entry as it was added, and the subdomain match goes with it.
        trie.removeItem("*.b.test");
        assertFalse(trie.matches("x.b.test"));
    }

    @Test
    void factoryJoinsPreciseContainsWildcardAndTrieMatchers() {
        // The list overload ORs the rules: each hit below satisfies just one of them. In a
        // WILDCARD rule, "*" stands for any run and "?" for exactly one character, both anchored
        // to the whole input. A TRIE entry ending in "*" matches by prefix, and one without
        // matches only the whole input.
        StringMatcher matcher = Matchable2StringMatcherFactory.toStringMatcher(List.of(
                matchable("/bin/sh", MatcherType.PRECISE),
                matchable("passwd", MatcherType.CONTAINS),
                matchable("&&", MatcherType.CONTAINS),
                matchable(";", MatcherType.CONTAINS),
                matchable("*.sh", MatcherType.WILDCARD),
                matchable("log?.txt", MatcherType.WILDCARD),
                matchable("rm -r*", MatcherType.TRIE),
                matchable("kill", MatcherType.TRIE)), new BasicTrieNodeConverter(), true);
        for (String hit : List.of("/bin/sh", "cat /etc/passwd", "a && b", "ls; id", "run.sh", "log1.txt", "rm -rf /", "kill")) {
            // The input is the assertion message, so a failure names it.
            assertTrue(matcher.matches(hit), hit);
        }
        // Each miss sits just outside a rule. "log12.txt" has two characters where "?" takes one,
        // "run.shx" runs past "*.sh", and "kill -9 1" is longer than the TRIE entry "kill".
        for (String miss : List.of("/bin/sh2", "passw", "a & b", "run.shx", "log12.txt", "rm x", "kill -9 1", "ls")) {
            assertFalse(matcher.matches(miss), miss);
        }
        // A leading "!" turns the rule round: the single-rule overload then matches only inputs
        // that do not contain "passwd".
        StringMatcher not = Matchable2StringMatcherFactory.toStringMatcher(matchable("!passwd", MatcherType.CONTAINS));
        assertFalse(not.matches("cat /etc/passwd"));
        assertTrue(not.matches("ls"));
    }
}
