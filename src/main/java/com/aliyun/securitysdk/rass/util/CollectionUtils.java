/*
 * Null-safe emptiness check: null and empty collections both count as empty.
 */
package com.aliyun.securitysdk.rass.util;

import java.util.Collection;

public abstract class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return (collection == null || collection.isEmpty());
    }
}
