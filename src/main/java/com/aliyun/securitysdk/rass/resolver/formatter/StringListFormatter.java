/*
 * Turns a list of parsed masks into matcher strings.
 */
package com.aliyun.securitysdk.rass.resolver.formatter;

import java.util.List;

public interface StringListFormatter<T> {
    /**
     * The wildcard that the IP formatters append after a cut prefix.
     */
    char WILD_CARD = '*';
    List<String> format(List<T> masks);
}
