/*
 * Read access to three values of independent types.
 */
package com.aliyun.securitysdk.rass.util.tuple;

public interface Triple<L, M, R> {

    L getLeft();

    M getMiddle();

    R getRight();
}
