/*
 * Finds the first occurrence of a pattern in a byte or char array using Horspool's bad-character
 * skip. The process methods build a skip table once per pattern, and the search methods take that
 * table back as the processed argument, so both calls must use the same pattern. Patterns of one
 * or two elements get no table and are found by a direct scan instead.
 */
package com.aliyun.securitysdk.rass.util.matcher.bm;

public class BoyerMooreHorspool extends StringSearch {

    @Override
    public Object processBytes(byte[] pattern) {
        if (pattern.length == 1 || pattern.length == 2)
            return null;
        // Each entry starts at the full pattern length, which is the shift for an element absent
        // from the pattern. For pattern "abcab" the loop then sets a to 1, b to 3 and c to 2. The
        // last element is left out so that no shift is ever zero.
        int[] skip = new int[256];
        for (int i = 0; i < skip.length; i++) {
            skip[i] = pattern.length;
        }
        for (int i = 0; i < pattern.length - 1; i++) {
            skip[index(pattern[i])] = pattern.length - i - 1;
        }
        return skip;
    }

    @Override
    public Object processChars(char[] pattern) {
        if (pattern.length == 1 || pattern.length == 2) {
            return null;
        }
        CharIntMap skip = createCharIntMap(pattern, pattern.length);
        for (int i = 0; i < pattern.length - 1; i++) {
            skip.set(pattern[i], pattern.length - i - 1);
        }
        return skip;
    }

    @Override
    public int searchBytes(final byte[] text, int start, final int textLength,
                           final byte[] pattern, Object processed) {
        if (pattern.length == 1) {
            final int nLimit = Math.min(text.length, textLength);
            for (int n = start; n < nLimit; ++n) {
                if (text[n] == pattern[0]) {
                    return n;
                }
            }

            return -1;
        } else if (pattern.length == 2) {
            final int nLimit = Math.min(text.length, textLength) - 1;
            for (int n = start; n < nLimit; ++n) {
                if (text[n] == pattern[0] && text[n + 1] == pattern[1]) {
                    return n;
                }
            }

            return -1;
        } else {
            int[] skip = (int[]) processed;
            int j, i;
            int lengthMinusOne = pattern.length - 1;

            // k is the text index under the pattern's last element and is only checked against
            // textLength, so textLength must not exceed text.length. The shift is read from
            // text[k].
            for (int k = lengthMinusOne; k < textLength; k += skip[index(text[k])]) {
                // Compares right to left, and a match counts only if every compared index is at or
                // after start. i + 1 is then where the match begins.
                for (j = lengthMinusOne, i = k; j >= 0 && text[i] == pattern[j] && i >= start;
                     --j, --i) ;
                if (j == -1) {
                    return i + 1;
                }

            }
            return -1;
        }
    }


    @Override
    public int searchChars(final char[] text, int start, final int textLength,
                           final char[] pattern, Object processed) {
        if (pattern.length == 1) {
            final int nLimit = Math.min(text.length, textLength);

            for (int n = start; n < nLimit; ++n) {
                if (text[n] == pattern[0]) {
                    return n;
                }
            }

            return -1;

        } else if (pattern.length == 2) {
            final int nLimit = Math.min(text.length, textLength) - 1;

            for (int n = start; n < nLimit; ++n) {
                if (text[n] == pattern[0] && text[n + 1] == pattern[1]) {
                    return n;
                }
            }
            return -1;
        } else {
            CharIntMap skip = (CharIntMap) processed;
            int j, i;
            int lengthMinusOne = pattern.length - 1;

            // Same window walk as the byte version, with shifts read from the char map.
            for (int k = lengthMinusOne; k < textLength; k += skip.get(text[k])) {
                for (j = lengthMinusOne, i = k; j >= 0 && text[i] == pattern[j] && i >= start;
                     --j, --i) ;
                if (j == -1) {
                    return i + 1;
                }
            }
            return -1;
        }
    }
}
