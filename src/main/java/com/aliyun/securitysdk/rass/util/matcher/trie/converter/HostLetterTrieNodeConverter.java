/*
 * Maps lowercase host-name characters to 39 child slots: letters to 0 through 25, digits to 26
 * through 35, then '.', '-' and '_' to 36, 37 and 38. '*' gives -1, and anything else, including
 * uppercase letters, gives -2.
 */
package com.aliyun.securitysdk.rass.util.matcher.trie.converter;

/**
 * [a-z] 26, [0-9] 10, '.' 1, '-' 1, '_' 1: 39
 */
public class HostLetterTrieNodeConverter implements TrieNodeConverter {

    public static final int size = 39;

    public int getSize() {
        return size;
    }

    public String getName() {
        return "HostLetter";
    }

    public int getPos(int ch) {
        int pos;
        if (ch > 96 && ch < 123) { // lowercase letters
            pos = (ch - 'a');
        } else if (ch > 47 && ch < 58) { // digits
            // '0' is 48, and 48 minus 22 gives 26, right after 'z' at 25.
            pos = (ch - 22);
        } else if (ch == '.') {// .
            pos = (ch - 10);
        } else if (ch == '-') { // -
            pos = (ch - 8);
        } else if (ch == '_') { // _
            pos = (ch - 57);
        } else { // error
            if (ch == '*') {
                return -1;
            } else {
                return -2;
            }
        }
        return pos;
    }
}
