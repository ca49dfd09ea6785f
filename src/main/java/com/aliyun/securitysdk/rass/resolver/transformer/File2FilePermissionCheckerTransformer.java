/*
 * Turns the file section of the configuration into file permission checkers, one per enabled
 * entry, built the same way as command checkers: allowed and disallowed file patterns are each
 * pooled into one trie matcher, then mode, actions and stack matchers are added. Before pooling,
 * patterns starting with ~/ are rewritten against the user's home directory, which changes the
 * schema objects themselves.
 */
package com.aliyun.securitysdk.rass.resolver.transformer;

import com.aliyun.securitysdk.rass.api.PermissionMode;
import com.aliyun.securitysdk.rass.api.condition.Action;
import com.aliyun.securitysdk.rass.api.util.OsUtils;
import com.aliyun.securitysdk.rass.config.schema.File;
import com.aliyun.securitysdk.rass.config.schema.FileMatchableList;
import com.aliyun.securitysdk.rass.config.schema.Matchable;
import com.aliyun.securitysdk.rass.permission.checker.FilePermissionChecker;
import com.aliyun.securitysdk.rass.resolver.Matchable2StringMatcherFactory;
import com.aliyun.securitysdk.rass.util.matcher.StringMatcher;
import com.aliyun.securitysdk.rass.util.matcher.trie.converter.BasicTrieNodeConverter;

import java.util.ArrayList;
import java.util.List;

public class File2FilePermissionCheckerTransformer extends BasePermissionCheckerTransformer {

  public List<FilePermissionChecker> transform(File file) {
    List<FilePermissionChecker> resultCheckers = new ArrayList<>();
    for (File.PermChecker permChecker : file.getPermChecker()) {

      if (!permChecker.isEnabled()) {
        continue;
      }

      List<Matchable> matchables = new ArrayList<>();
      List<File.PermChecker.AllowedFileList> allowedFileList = permChecker.getAllowedFileList();
      for (FileMatchableList fileList : allowedFileList) {
        // 替换以~/开头的路径为当前用户的HOME目录
        resolveFilePatterns(fileList);
        matchables.addAll(fileList.getFileMatcher());
      }

      StringMatcher stringMatcher =
          Matchable2StringMatcherFactory.toStringMatcher(matchables, new BasicTrieNodeConverter(), true);

      List<Matchable> disallowedMatchables = new ArrayList<>();
      List<File.PermChecker.DisallowedFileList> disallowedFileList = permChecker.getDisallowedFileList();
      for (FileMatchableList fileList : disallowedFileList) {
        // 替换以~/开头的路径为当前用户的HOME目录
        resolveFilePatterns(fileList);
        disallowedMatchables.addAll(fileList.getFileMatcher());
      }

      StringMatcher disallowedStringMatcher =
          Matchable2StringMatcherFactory.toStringMatcher(disallowedMatchables, new BasicTrieNodeConverter(), true);
      PermissionMode mode = PermissionMode.toMode(permChecker.getMode().value());

      Action[] actions = getActions(permChecker);
      FilePermissionChecker filePermissionChecker =
          new FilePermissionChecker(stringMatcher, disallowedStringMatcher, mode, true, actions);
      filePermissionChecker.setShouldCheckStackMatcher(resolveStack(permChecker.getEnabledStackMatchers()));
      filePermissionChecker.setAllowedStackMatcher(resolveStack(permChecker.getAllowStackMatchers()));
      filePermissionChecker.setDisallowedStackMatcher(resolveStack(permChecker.getDisallowStackMatchers()));
      resultCheckers.add(filePermissionChecker);
    }
    return resultCheckers;
  }

  /**
   * Rewrites matching patterns in place through setPattern, so the same FileMatchableList objects
   * hold the expanded path afterwards; a second call leaves them unchanged unless the expanded
   * path itself starts with ~/.
   */
  private static void resolveFilePatterns(FileMatchableList fileList) {
    for (FileMatchableList.FileMatcher matcher : fileList.getFileMatcher()) {
      String pattern = matcher.getPattern();
      // Only the exact prefix ~/ is expanded; patterns such as a bare ~ or ~name/x stay as
      // written, and null patterns are skipped.
      if (pattern != null && pattern.startsWith("~/")) {
        // substring(2) drops both the tilde and the slash, so ~/logs/app.log becomes
        // OsUtils.USER_HOME followed directly by logs/app.log.
        pattern = OsUtils.USER_HOME + pattern.substring(2);
        matcher.setPattern(pattern);
      }
    }
  }

}
