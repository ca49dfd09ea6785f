// Stand-in for the maker's commons library: I/O helpers.
package com.aliyun.rapt.commons.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IOUtils {

    private IOUtils() {
    }

    /**
     * The text's bytes in the named charset as a stream; an unknown charset is an IOException.
     */
    public static InputStream toInputStream(String input, String charsetName) throws IOException {
        return new ByteArrayInputStream(input.getBytes(charsetName));
    }
}
