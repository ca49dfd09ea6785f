/*
 * A settable holder of three values read through the Triple getters; it keeps Object's equals, so
 * two triples compare by identity.
 */
package com.aliyun.securitysdk.rass.util.tuple;

/**
 * Every slot is null until set.
 */
public class MutableTriple<L, M, R> implements Triple<L, M, R> {

    private L left;
    private M middle;
    private R right;

    @Override
    public L getLeft() {
        return left;
    }

    public void setLeft(L left) {
        this.left = left;
    }

    @Override
    public M getMiddle() {
        return middle;
    }

    public void setMiddle(M middle) {
        this.middle = middle;
    }

    @Override
    public R getRight() {
        return right;
    }

    public void setRight(R right) {
        this.right = right;
    }
}
