/*
 * Uses a 7-bit character's own code as its child slot, giving 128 children. '*' yields -1 and
 * codes of 128 and above yield -2.
 */
package com.aliyun.securitysdk.rass.util.matcher.trie.converter;

/**
 * 128 children
 */
public class BasicTrieNodeConverter implements TrieNodeConverter {

    public int getSize() {
        return 128;
    }

    public String getName() {
        return "Basic";
    }

    public int getPos(int ch) {
        if (ch == '*') {
            return -1;
        } else if (ch >= 128) {
            return -2;
        } else {
            // ch < 128
            return ch;
        }
    }
}
