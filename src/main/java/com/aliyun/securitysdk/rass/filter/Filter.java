package com.aliyun.securitysdk.rass.filter;

/**
 * Maps a value to its filtered form of the same type.
 */
public interface Filter<T> {

    T doFilter(T in);

}
