package com.aliyun.securitysdk.rass.util.matcher.trie.converter;

/**
 * Maps characters to child positions of a trie node:
 * -1 for the wildcard, -2 for unsupported characters.
 */
public interface TrieNodeConverter {
    /**
     * Must exceed every non-negative value getPos returns, because it sizes each node's children
     * array.
     */
    int getSize();

    String getName();

    int getPos(int ch);
}
