/*
 * Builds one serialization permission checker per enabled entry of the serialization section. A
 * PatternResolver created for each entry sorts its patterns into three kinds: limit strings kept
 * verbatim, class patterns ending in :enabledSubclass that are loaded into Class objects, and name
 * or wildcard patterns fed into allowed and disallowed trie matchers. A leading '!' routes a
 * pattern to the disallowed side. transform then attaches the three stack matchers from the base
 * class, and non-wildcard patterns naming classes that cannot be loaded are dropped without error.
 */
package com.aliyun.securitysdk.rass.resolver.transformer;

import com.aliyun.securitysdk.rass.api.PermissionMode;
import com.aliyun.securitysdk.rass.api.condition.Action;
import com.aliyun.securitysdk.rass.config.schema.Serialization;
import com.aliyun.securitysdk.rass.filter.EnhancedObjectInputFilter;
import com.aliyun.securitysdk.rass.permission.checker.SerializationPermissionChecker;
import com.aliyun.securitysdk.rass.util.ClassUtils;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.TrieStringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.BasicTrieNodeConverter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Serialization2SerializationPermissionCheckerTransformer extends BasePermissionCheckerTransformer {

  public List<SerializationPermissionChecker> transform(Serialization serialization) {
    List<SerializationPermissionChecker> resultCheckers = new ArrayList<>();
    for (Serialization.PermChecker permChecker : serialization.getPermChecker()) {

      if (!permChecker.isEnabled()) {
        continue;
      }
      
      Action[] actions = getActions(permChecker);
      
      // A fresh resolver per entry, since the resolver accumulates its results in instance fields.
      SerializationPermissionChecker serializationPermissionChecker = new PatternResolver(permChecker, actions).resolve();
      
      serializationPermissionChecker.setShouldCheckStackMatcher(resolveStack(permChecker.getEnabledStackMatchers()));
      serializationPermissionChecker.setAllowedStackMatcher(resolveStack(permChecker.getAllowStackMatchers()));
      serializationPermissionChecker.setDisallowedStackMatcher(resolveStack(permChecker.getDisallowStackMatchers()));
      
      resultCheckers.add(serializationPermissionChecker);
    }
    return resultCheckers;
  }

  /**
   * Sorts the serialize patterns of a single perm-checker entry into limit strings, loaded classes
   * and trie patterns, then builds the checker from them; the sets only grow, so each instance
   * serves one entry.
   */
  public static class PatternResolver {
    private Serialization.PermChecker permChecker;
    private Action[] actions;
    
    /**
     * Limit patterns kept exactly as configured, including any leading '!'.
     */
    private Set<String> limitedPatterns;
    /**
     * Name and wildcard patterns for the trie matchers, stored without the leading '!'.
     */
    private Set<String> allowedTriePatterns = new HashSet<String>();
    private Set<String> disallowedTriePatterns = new HashSet<String>();
    /**
     * Classes loaded from patterns ending in :enabledSubclass or :enabledSubclass=true.
     */
    private Set<Class<?>> allowedClasses = new HashSet<>();
    private Set<Class<?>> disallowedClasses = new HashSet<>();

    public PatternResolver(Serialization.PermChecker permChecker, Action[] actions) {
      this.limitedPatterns = new HashSet<>();
      this.permChecker = permChecker;
      this.actions = actions;
    }

    /**
     * 解析匹配pattern列表
     */
    public SerializationPermissionChecker resolve() {
      for (String serializePattern : this.permChecker.getSerializePatternList().getSerializePattern()) {
        // Empty strings are skipped before any prefix or suffix checks on them.
        if (serializePattern.length() == 0) {
          continue;
        }

        // Any pattern containing '=', other than ":enabledSubclass=true", counts as a limit and is
        // kept verbatim, before '!' or suffixes are examined. Unlike the FastJSON transformer,
        // unknown keys are not rejected here.
        if (isLimit(serializePattern)) {
          limitedPatterns.add(serializePattern);
          continue;
        }
        
        // The '!' is removed here, so the helpers below receive the bare pattern plus the negative
        // flag.
        boolean negative = serializePattern.startsWith("!");
        if (negative) {
          serializePattern = serializePattern.substring(1);
        }
        
        if (serializePattern.endsWith(":enabledSubclass")
            || serializePattern.endsWith(":enabledSubclass=true")) {
          // json2class
          parseSerializePattern(negative, serializePattern);
        } else {
          // json2json
          parseFormalSerializePattern(negative, serializePattern);
        }
      }

      
      // Both trie matchers are built even when their pattern sets are empty, unlike the socket
      // transformer, which returns null for empty input.
      StringMatcher allowedMatcher = new TrieStringMatcher(new BasicTrieNodeConverter(), true).addItems(this.allowedTriePatterns);
      StringMatcher disallowedMatcher = new TrieStringMatcher(new BasicTrieNodeConverter(), true).addItems(this.disallowedTriePatterns);
      
      // When called from transform, isEnabled() is always true here because disabled entries were
      // skipped there.
      return new SerializationPermissionChecker(
          limitedPatterns, allowedMatcher, disallowedMatcher, allowedClasses, disallowedClasses,
          PermissionMode.toMode(permChecker.getMode().value()), permChecker.isEnabled(), actions);
    }

    /**
     * 判断是否为不需要matcher匹配的pattern
     */
    private boolean isLimit(String pattern) {
      int eqNdx = pattern.indexOf('=');
      // e.g. maxdepth=10 is a limit, while a.B:enabledSubclass=true is not.
      if (eqNdx < 0 || pattern.endsWith(":enabledSubclass=true")) {
        return false;
      }
      return true;
    }

    /**
     * 格式<b>full.class.name:options</b>
     * <ul>
     * <li>full.class.name&nbsp;类名</li>
     * <li>:options&nbsp;可选配置</li>
     * <ul>
     * <li>:enabledSubclass 支持子类，默认false</li>
     * <li>:oisonly 仅支持反序列化，默认false，与formal格式一致</li>
     * </ul>
     * </ul>
     * 
     * <p>
     * 例：java.sql.Date
     */
    private void parseSerializePattern(boolean negative, String serializePattern) {
      // The class name is everything before the first colon, so a.B:enabledSubclass=true yields
      // a.B.
      String classname = serializePattern.substring(0, serializePattern.indexOf(':'));
      // Loaded with the class loader of EnhancedObjectInputFilter; names that do not resolve are
      // dropped without error.
      Class<?> clazz = ClassUtils.forNameQuietly(classname, EnhancedObjectInputFilter.class.getClassLoader());
      if (clazz == null) {
        return;
      }

      if (negative) {
        this.disallowedClasses.add(clazz);
      } else {
        this.allowedClasses.add(clazz);
      }
    }

    /**
     * 格式<b>full.class.name[.*|**]</b>
     * <ul>
     * <li>full.class.name&nbsp;类名</li>
     * <li>.*&nbsp;仅对包下Class名生效，包下Class类名匹配才生效</li>
     * <li>**&nbsp;包下所有Class名生效，前缀匹配</li>
     * </ul>
     * 
     * <p>
     * 例：java.sql.**
     */
    private void parseFormalSerializePattern(boolean negative, String serializePattern) {
      int len = serializePattern.length();

      if (serializePattern.endsWith("*")) {
        // Only the .** form is shortened: java.sql.** loses its last character and becomes
        // java.sql.*, while java.sql.* and other endings in * are kept unchanged.
        if (serializePattern.endsWith(".**")) {
          serializePattern = serializePattern.substring(0, len - 1);
        }
      } else {
        // Eight characters is the length of :oisonly, so a.B:oisonly becomes a.B; the restriction
        // itself is not recorded.
        if (serializePattern.endsWith(":oisonly")) {
          // 去掉:oisonly后缀
          serializePattern = serializePattern.substring(0, len - 8);
        }
        // Non-wildcard patterns must name a loadable class or they are ignored; wildcard patterns
        // skip this check.
        Class<?> clazz = ClassUtils.forNameQuietly(serializePattern, EnhancedObjectInputFilter.class.getClassLoader());
        if (clazz == null) {
          return;
        }
      }
      if (negative) {
        this.disallowedTriePatterns.add(serializePattern);
      } else {
        this.allowedTriePatterns.add(serializePattern);
      }
    }
  }
}
