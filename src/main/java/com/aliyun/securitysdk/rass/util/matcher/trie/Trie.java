/*
 * Declares building a matcher from a list of strings and querying it with one path.
 */
package com.aliyun.securitysdk.rass.util.matcher.trie;

import java.util.List;

public interface Trie {
    boolean search(String path);

    int build(List<String> data);
}
