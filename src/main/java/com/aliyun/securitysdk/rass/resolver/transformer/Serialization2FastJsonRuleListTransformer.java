/*
 * Converts the serialization section into a FastJSON rule list of denied and allowed class names.
 * Patterns from every entry, enabled or not, are handled in two passes: subclass patterns are
 * mapped directly, and the rest are joined with ';' and split again, where limits are dropped and
 * wildcards are reduced to prefixes.
 */
package com.aliyun.securitysdk.rass.resolver.transformer;

import com.aliyun.securitysdk.rass.config.schema.Serialization;
import com.aliyun.securitysdk.rass.util.FastJSONRuleList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Serialization2FastJsonRuleListTransformer {

  public FastJSONRuleList transform(Serialization serialization) {
    List<String> denyClasses = new ArrayList<>();
    List<String> allowClasses = new ArrayList<>();
    StringBuilder formalPattern = new StringBuilder();

    for (Serialization.PermChecker permChecker : serialization.getPermChecker()) {
      Serialization.PermChecker.SerializePatternList serializePatternList = permChecker.getSerializePatternList();
      // Copying into a HashSet removes duplicates within one entry but not across entries, and the
      // configured order is not kept.
      Set<String> patterns = new HashSet<>(serializePatternList.getSerializePattern());

      for (String pattern : patterns) {
        if (pattern.endsWith(":enabledSubclass") || pattern.endsWith(":enabledSubclass=true")) {
          boolean neg = pattern.startsWith("!");
          if (neg) {
            // e.g. !com.a.B:enabledSubclass adds com.a.B to the deny list, since the name ends at
            // the first colon.
            String className = pattern.substring(1, pattern.indexOf(':'));
            denyClasses.add(className);
          } else {
            String className = pattern.substring(0, pattern.indexOf(':'));
            allowClasses.add(className);
          }
          continue;
        }

        if (pattern.endsWith(":oisonly")) {
          // FastJsonRule doesn't keep the oisonly restrict.
          continue;
        }

        // 其余场景在做json2json的逻辑
        formalPattern.append(pattern).append(';');
      }

    }

    // split drops trailing empty strings, and the isEmpty check below skips empty ones between
    // separators.
    String[] patterns = formalPattern.toString().split(";");
    for (String pattern : patterns) {
      if (pattern.isEmpty() || parseLimit(pattern))
        continue;
      boolean negate = pattern.charAt(0) == '!';
      // Every asterisk is removed, so both 'com.x.*' and 'com.x.**' yield the entry 'com.x.'; with
      // a leading '!' that entry goes to the deny list instead.
      if (pattern.endsWith("*")) {
        pattern = pattern.replace("*", "");
        if (negate) {
          pattern = pattern.substring(1);
          denyClasses.add(pattern);
        } else {
          allowClasses.add(pattern);
        }
      } else {
        if (!negate) {
          allowClasses.add(pattern);
        } else {
          pattern = pattern.substring(1);
          denyClasses.add(pattern);
        }
      }
    }
    return new FastJSONRuleList(denyClasses, allowClasses);
  }

  /**
   * Returns true for the four known limit keys so they are skipped, and false when there is no
   * '='; any other '=' pattern throws, e.g. a.B:enabledSubclass=false fails with 'unknown limit:
   * a.B:enabledSubclass'.
   */
  private boolean parseLimit(String pattern) {
    int eqNdx = pattern.indexOf('=');
    if (eqNdx < 0) {
      return false;
    }
    if (pattern.startsWith("maxdepth=") || pattern.startsWith("maxarray=") || pattern.startsWith("maxrefs=")
        || pattern.startsWith("maxbytes=")) {
      return true;
    }
    throw new IllegalArgumentException("unknown limit: " + pattern.substring(0, eqNdx));
  }

}
