// Stand-in for the maker's commons library: supplies a value, or fails.
package com.aliyun.rapt.commons.utils.provider;

import com.aliyun.rapt.commons.utils.exception.FailedProvideException;

public interface Provider<T> {

    T provide() throws FailedProvideException;
}
