package com.aliyun.securitysdk.rass.util.matcher.bm;

/**
 * Base of the searches: a subclass turns a pattern into its shift table once (process*) and then
 * scans a text with it (search*). Every search returns the index of the first match or -1.
 */
public abstract class StringSearch {

    public abstract Object processBytes(byte[] pattern);

    public abstract Object processChars(char[] pattern);

    public abstract int searchBytes(byte[] text, int start, int textLength, byte[] pattern, Object processed);

    public abstract int searchChars(char[] text, int start, int textLength, char[] pattern, Object processed);

    public int searchString(String text, String pattern) {
        char[] textChars = text.toCharArray();
        char[] patternChars = pattern.toCharArray();
        return searchChars(textChars, 0, textChars.length, patternChars, processChars(patternChars));
    }

    /**
     * A byte as an unsigned table index, 0 to 255.
     */
    protected static int index(byte b) {
        return b & 0xff;
    }

    /**
     * A map sized to the range of the pattern's characters; characters outside it, and characters
     * never set, give the default value.
     */
    protected static CharIntMap createCharIntMap(char[] pattern, int defaultValue) {
        char lowest = Character.MAX_VALUE;
        char highest = Character.MIN_VALUE;
        for (char c : pattern) {
            lowest = (char) Math.min(lowest, c);
            highest = (char) Math.max(highest, c);
        }
        return new CharIntMap(lowest, highest - lowest + 1, defaultValue);
    }

    public static class CharIntMap {
        private final char lowest;
        private final int[] values;
        private final int defaultValue;

        CharIntMap(char lowest, int extent, int defaultValue) {
            this.lowest = lowest;
            this.values = new int[extent];
            this.defaultValue = defaultValue;
            java.util.Arrays.fill(values, defaultValue);
        }

        public int get(char c) {
            int i = c - lowest;
            return i >= 0 && i < values.length ? values[i] : defaultValue;
        }

        public void set(char c, int value) {
            values[c - lowest] = value;
        }
    }
}
