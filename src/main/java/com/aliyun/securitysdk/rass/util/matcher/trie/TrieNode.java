/*
 * Joins Swing's TreeNode view with Trie, so any node can act as the root for build and search.
 * insert and search take that root explicitly, and the converter supplies the child slots.
 */
package com.aliyun.securitysdk.rass.util.matcher.trie;

import com.aliyun.securitysdk.rass.util.matcher.trie.converter.TrieNodeConverter;

import javax.swing.tree.TreeNode;

public interface TrieNode extends TreeNode, Trie {
    void addChild(int index, TrieNode child);

    boolean search(char[] path, TrieNode root);

    boolean insert(char[] path, TrieNode root);

    boolean isWildcard();

    boolean isTerminal();

    void setWildcard(boolean wildcard);
    void setTerminal(boolean terminal);
    int getCapacity();

    boolean isPrefix();

    TrieNodeConverter getConverter();
    void setConverter(TrieNodeConverter converter);

}
