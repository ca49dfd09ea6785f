/*
 * Adapts a commons Provider into an InformationProvider by delegating provides() to the wrapped
 * provider. A FailedProvideException it throws is rewrapped as the API's ProvideFailedException,
 * with the original exception passed to the new one.
 */
package com.aliyun.securitysdk.rass.provider;

import com.aliyun.rapt.commons.utils.exception.FailedProvideException;
import com.aliyun.rapt.commons.utils.provider.Provider;
import com.aliyun.securitysdk.rass.api.exception.ProvideFailedException;
import com.aliyun.securitysdk.rass.api.provider.Information;
import com.aliyun.securitysdk.rass.api.provider.InformationProvider;

public abstract class ProviderAdapter<T extends Information> implements InformationProvider<T> {

    private Provider<T> provider;

    public ProviderAdapter(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T provides() throws ProvideFailedException {
        // Only FailedProvideException is translated; unchecked exceptions from the wrapped
        // provider pass through unchanged.
        try {
            return provider.provide();
        } catch (FailedProvideException e) {
            throw new ProvideFailedException(e);
        }
    }
}
