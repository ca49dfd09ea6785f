/*
 * Shared helpers for the permission checker transformers: one turns a configured stack pattern
 * list into a stack matcher, the other turns a checker entry's action names into Action values;
 * subclasses call both while building each checker.
 */
package com.aliyun.securitysdk.rass.resolver.transformer;

import com.aliyun.securitysdk.rass.api.condition.Action;
import com.aliyun.securitysdk.rass.api.condition.Actions;
import com.aliyun.securitysdk.rass.config.schema.BasePermChecker;
import com.aliyun.securitysdk.rass.config.schema.StackMatchableList;
import com.aliyun.securitysdk.rass.permission.stack.StackMatcher;
import com.aliyun.securitysdk.rass.resolver.Matchable2StringMatcherFactory;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.BasicTrieNodeConverter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePermissionCheckerTransformer {

  /**
   * Returns null when no stack list is configured; otherwise all stack patterns are merged into
   * one trie string matcher, which is wrapped in a StackMatcher.
   */
  protected StackMatcher resolveStack(StackMatchableList stacks) {
    if (stacks == null) {
      return null;
    }
    List<StringMatcher> stringMatchers = new ArrayList<>();
    stringMatchers.add(Matchable2StringMatcherFactory.toStringMatcher(stacks.getStackMatcher(),
        new BasicTrieNodeConverter(), true));
    return new StackMatcher(stringMatchers);
  }

  protected Action[] getActions(BasePermChecker permChecker) {
    BasePermChecker.ActionList actionList = permChecker.getActionList();
    // Stays null when the action list is missing or empty, and that null is passed on to the
    // checker constructors.
    Action[] actions = null;
    if (actionList != null) {
      List<String> theActions = actionList.getAction();
      if (theActions != null && !theActions.isEmpty()) {
        actions = new Action[theActions.size()];
        actions = Actions.getActionsByNames(theActions).toArray(actions);
      }
    }
    return actions;
  }
}
