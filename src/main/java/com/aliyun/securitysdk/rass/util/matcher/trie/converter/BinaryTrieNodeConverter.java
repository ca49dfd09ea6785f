/*
 * Maps '0' to slot 0 and '1' to slot 1 for tries over bit strings. '*' gives -1 for the wildcard,
 * and every other character gives -2.
 */
package com.aliyun.securitysdk.rass.util.matcher.trie.converter;

/**
 * 2 children.
 */
public class BinaryTrieNodeConverter implements TrieNodeConverter {

    @Override
    public int getPos(int ch) {

        if (ch == '0' || ch == '1') {
            return ch - '0';
        } else if (ch == '*') {
            return -1;
        } else {
            return -2;
        }
    }

    @Override
    public int getSize() {
        return 2;
    }

    @Override
    public String getName() {
        return "Binary";
    }

}
