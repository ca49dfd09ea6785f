/*
 * Turns the socket section of the configuration into socket permission checkers, one per enabled
 * entry. Each entry's intranet, excluded and trusted host groups are parsed into a triple of
 * matchers, with left for domains, middle for IPv4 and right for IPv6, using a different formatter
 * kind per group. The six intranet and excluded matchers, the trusted domain matcher, the mode and
 * the actions go to the constructor, and stack matchers are attached afterwards. Any matcher may
 * be null when its group or list is absent or empty.
 */
package com.aliyun.securitysdk.rass.resolver.transformer;

import com.aliyun.securitysdk.rass.api.PermissionMode;
import com.aliyun.securitysdk.rass.api.condition.Action;
import com.aliyun.securitysdk.rass.config.schema.Domains;
import com.aliyun.securitysdk.rass.config.schema.Hosts;
import com.aliyun.securitysdk.rass.config.schema.Ips;
import com.aliyun.securitysdk.rass.config.schema.MatcherType;
import com.aliyun.securitysdk.rass.config.schema.Socket;
import com.aliyun.securitysdk.rass.permission.checker.SocketPermissionChecker;
import com.aliyun.securitysdk.rass.resolver.formatter.StringMatcherParamsFormatters;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcherEnum;
import com.aliyun.securitysdk.rass.util.matcher.TrieStringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.BinaryTrieNodeConverter;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.HostLetterTrieNodeConverter;
import com.aliyun.securitysdk.rass.util.tuple.MutableTriple;
import com.aliyun.securitysdk.rass.util.tuple.Triple;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Socket2SocketPermissionCheckerTransformer extends BasePermissionCheckerTransformer {

  public List<SocketPermissionChecker> transform(Socket socket) {
    List<SocketPermissionChecker> resultCheckers = new ArrayList<>();
    for (Socket.PermChecker permChecker : socket.getPermChecker()) {
      if (!permChecker.isEnabled()) {
        continue;
      }

      Hosts intranetHosts = permChecker.getIntranetHosts();
      // Intranet domains use the DISALLOWED_DOMAIN kind, while its IP lists use the INTRANET
      // kinds.
      Triple<StringMatcher, StringMatcher, StringMatcher> intranetTriple = parseHosts(intranetHosts,
          StringMatcherEnum.DISALLOWED_DOMAIN,
          StringMatcherEnum.INTRANET_IP,
          StringMatcherEnum.INTRANET_IPV6);

      Hosts excludedHosts = permChecker.getExcludedHosts();
      Triple<StringMatcher, StringMatcher, StringMatcher> excludedTriple = parseHosts(excludedHosts,
          StringMatcherEnum.ALLOWED_DOMAIN, 
          StringMatcherEnum.ALLOWED_IP, 
          StringMatcherEnum.ALLOWED_IPV6);
      
      Hosts trustedHosts = permChecker.getTrustedHosts();
      // Only domains are read for trusted hosts; with null IP kinds, the middle and right of this
      // triple stay null and are never used.
      Triple<StringMatcher, StringMatcher, StringMatcher> trustedTriple = parseHosts(trustedHosts,
          StringMatcherEnum.TRUSTED_DOMAIN, 
          null, 
          null);
      
      PermissionMode permissionMode = PermissionMode.toMode(permChecker.getMode().value());
      
      Action[] actions = getActions(permChecker);
      
      // Argument order: IPv4 matchers first, then IPv6, then domain, each given as the intranet
      // one followed by the excluded one, then the mode and the trusted domain matcher.
      SocketPermissionChecker socketPermissionChecker = new SocketPermissionChecker(
          intranetTriple.getMiddle(),
          excludedTriple.getMiddle(), 
          intranetTriple.getRight(), 
          excludedTriple.getRight(), 
          intranetTriple.getLeft(),
          excludedTriple.getLeft(), 
          permissionMode,
          trustedTriple.getLeft(),
          true,
          actions);

      // Same three stack matcher setters as the other transformers; each gets null when its list
      // is absent.
      socketPermissionChecker.setShouldCheckStackMatcher(resolveStack(permChecker.getEnabledStackMatchers()));
      socketPermissionChecker.setAllowedStackMatcher(resolveStack(permChecker.getAllowStackMatchers()));
      socketPermissionChecker.setDisallowedStackMatcher(resolveStack(permChecker.getDisallowStackMatchers()));
      resultCheckers.add(socketPermissionChecker);
    }
    
    return resultCheckers;
  }

  /**
   * Builds the matchers for one host group; each part stays null when hosts, its list or its
   * formatter kind is null, or when the formatted pattern collection is null or empty.
   */
  private Triple<StringMatcher, StringMatcher, StringMatcher>  parseHosts(Hosts hosts, 
      StringMatcherEnum domainEnum,
      StringMatcherEnum ipEnum, 
      StringMatcherEnum ipv6Enum) {
    
    MutableTriple<StringMatcher, StringMatcher, StringMatcher> triple = new MutableTriple<>();
    if (hosts != null) {
      Domains domains = hosts.getDomains();
      // Domain patterns are formatted like IPs: a Trie domain "a.com" also covers "*.a.com", a
      // Precise one only itself.
      if (domains != null && domainEnum != null) {
        List<String> domainPatterns = new ArrayList<>();
        for (Domains.Domain domain : domains.getDomain()) {
          // PRECISE domains get the /p suffix before formatting, e.g. a.com becomes a.com/p; any
          // other matcher type is passed as written.
          domainPatterns.add(domain.getMatcherType() == MatcherType.PRECISE ? domain.getPattern() + "/p" : domain.getPattern());
        }
        triple.setLeft(toDomainTrieStringMatcher(StringMatcherParamsFormatters.format(domainEnum, domainPatterns)));
      }

      Ips ips = hosts.getIps();
      // IPv4 and IPv6 are set only together, and only when both kinds are given.
      if (ips != null && ipEnum != null && ipv6Enum != null) {
        triple.setMiddle(toIpTrieStringMatcher(StringMatcherParamsFormatters.format(ipEnum, ips.getIp())));
        triple.setRight(toIpTrieStringMatcher(StringMatcherParamsFormatters.format(ipv6Enum, ips.getIpv6())));
      }
    }
    
    return triple;
  }

  /**
   * 将ip表达式转换为trie tree matcher，ip的表达式可以是：
   * <ul>
   * <li>简单ip形式： 192.168.1.1</li>
   * <li>带掩码的ip形式： 192.168.1.1/24</li>
   * <li>范围形式&nbsp;192.168.1.1-192.168.2.0</li>
   * </ul>
   * 
   * @param expressions nullable
   * @return trieTree null if expressions is null || expressions.isEmpty()
   */
  private StringMatcher toIpTrieStringMatcher(Collection<String> expressions) {
    if (expressions == null || expressions.isEmpty()) {
      return null;
    }

    // IP patterns use a binary trie node converter and the single-argument constructor, while
    // domains use a host letter converter with the flag false.
    return new TrieStringMatcher(new BinaryTrieNodeConverter())
        .addItems(expressions);

  }
  
  private StringMatcher toDomainTrieStringMatcher(Collection<String> expressions) {
    if (expressions == null || expressions.isEmpty()) {
      return null;
    }
    
    return new TrieStringMatcher(new HostLetterTrieNodeConverter(), false)
        .addItems(expressions);
  }

}
