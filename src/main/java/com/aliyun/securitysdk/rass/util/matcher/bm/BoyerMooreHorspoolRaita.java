/*
 * Searches with Raita's variant of Horspool, reusing the inherited skip tables. At each window it
 * checks the pattern's last and first elements before comparing the rest right to left. Unlike the
 * parent class, the first window is placed at start, so no match can begin before start.
 */
package com.aliyun.securitysdk.rass.util.matcher.bm;

public class BoyerMooreHorspoolRaita extends BoyerMooreHorspool {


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
            // Subtracting one keeps text[n + 1] within both the array and textLength.
            final int nLimit = Math.min(text.length, textLength) - 1;

            for (int n = start; n < nLimit; ++n) {
                if (text[n] == pattern[0] && text[n + 1] == pattern[1]) {
                    return n;
                }
            }
            return -1;
        } else {
            int[] skip = (int[]) processed;
            int i;
            int j;
            int k;
            int mMinusOne;
            byte patternLast;
            byte patternFirst;
            i = pattern.length - 1;
            // mMinusOne is the index of the pattern's second-to-last element, where the middle
            // comparison begins because the last element has already matched.
            mMinusOne = pattern.length - 2;
            patternLast = pattern[pattern.length - 1];
            patternFirst = pattern[0];
            // Adding start places the first window at text[start..start+length-1]; for pattern
            // "abcd" and start 5, i begins at 8.
            i += start;
            // i is the text index under the pattern's last element and must stay below textLength,
            // which must not exceed text.length. The shift is read from text[i].
            for (; i < textLength; i += skip[index(text[i])]) {
                // check the last and first characters before comparing the middle
                if (text[i] == patternLast && text[i - (pattern.length - 1)] == patternFirst) {
                    // The loop walks down to pattern index 0, so the first element is compared
                    // again. j reaching -1 means every element matched, and k + 1 is the window's
                    // first index.
                    for (k = i - 1, j = mMinusOne; k > -1 && j > -1 && text[k] == pattern[j];
                         --k, --j) {
                    }
                    if (j == -1) {
                        return k + 1;
                    }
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
            int i;
            int j;
            int k;
            int mMinusOne;
            char patternLast;
            char patternFirst;
            i = pattern.length - 1;
            mMinusOne = i - 1;
            patternLast = pattern[i];
            patternFirst = pattern[0];
            i += start;
            // Same window walk as the byte version, with shifts read from the char map.
            for (; i < textLength; i += skip.get(text[i])) {
                // check the last and first characters before comparing the middle
                if (text[i] == patternLast && text[i - (pattern.length - 1)] == patternFirst) {
                    for (k = i - 1, j = mMinusOne; k > -1 && j > -1 && text[k] == pattern[j];
                         --k, --j) {
                    }
                    if (j == -1) {
                        return k + 1;
                    }
                }
            }
        }

        // Reached when a pattern of three or more elements finds no window; the one- and
        // two-element cases return on their own.
        return -1;
    }
}
