/*
 * Turns the command section of the configuration into command permission checkers, one for each
 * enabled entry. For every entry, the patterns of all allowed command lists are pooled into one
 * trie matcher and those of all disallowed lists into another. Mode and actions are read from the
 * entry, and the three stack matchers from the base class are attached afterwards. Disabled
 * entries are skipped, so the result may be empty.
 */
package com.aliyun.securitysdk.rass.resolver.transformer;

import com.aliyun.securitysdk.rass.api.PermissionMode;
import com.aliyun.securitysdk.rass.api.condition.Action;
import com.aliyun.securitysdk.rass.config.schema.Command;
import com.aliyun.securitysdk.rass.config.schema.CommandMatchableList;
import com.aliyun.securitysdk.rass.config.schema.Matchable;
import com.aliyun.securitysdk.rass.permission.checker.CmdPermissionChecker;
import com.aliyun.securitysdk.rass.resolver.Matchable2StringMatcherFactory;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.BasicTrieNodeConverter;

import java.util.ArrayList;
import java.util.List;

public class Command2CmdPermissionCheckerTransformer extends BasePermissionCheckerTransformer {

  public List<CmdPermissionChecker> transform(Command command) {
    List<CmdPermissionChecker> resultCheckers = new ArrayList<>();
    for (Command.PermChecker permChecker : command.getPermChecker()) {

      if (!permChecker.isEnabled()) {
        continue;
      }

      // Several allowed lists act as a single set because their matchers are pooled before one
      // string matcher is built.
      List<Matchable> matchables = new ArrayList<>();
      List<Command.PermChecker.AllowedCommandList> allowedCommandList = permChecker.getAllowedCommandList();
      for (CommandMatchableList commandList : allowedCommandList) {
        matchables.addAll(commandList.getCommandMatcher());
      }

      StringMatcher stringMatcher =
          Matchable2StringMatcherFactory.toStringMatcher(matchables, new BasicTrieNodeConverter(), true);

      List<Matchable> disallowedMatchables = new ArrayList<>();
      List<Command.PermChecker.DisallowedCommandList> disallowedCommandList = permChecker.getDisallowedCommandList();
      for (CommandMatchableList commandList : disallowedCommandList) {
        disallowedMatchables.addAll(commandList.getCommandMatcher());
      }

      StringMatcher disallowedStringMatcher =
          Matchable2StringMatcherFactory.toStringMatcher(disallowedMatchables, new BasicTrieNodeConverter(), true);
      PermissionMode mode = PermissionMode.toMode(permChecker.getMode().value());

      Action[] actions = getActions(permChecker);
      // Only enabled entries reach this point, so true is passed here where the serialization
      // transformer passes the entry's isEnabled() value.
      CmdPermissionChecker cmdPermissionChecker =
          new CmdPermissionChecker(stringMatcher, disallowedStringMatcher, mode, true, actions);
      // Each stack setter gets null when that stack list is absent from the entry.
      cmdPermissionChecker.setShouldCheckStackMatcher(resolveStack(permChecker.getEnabledStackMatchers()));
      cmdPermissionChecker.setAllowedStackMatcher(resolveStack(permChecker.getAllowStackMatchers()));
      cmdPermissionChecker.setDisallowedStackMatcher(resolveStack(permChecker.getDisallowStackMatchers()));
      resultCheckers.add(cmdPermissionChecker);
    }
    return resultCheckers;
  }


}
