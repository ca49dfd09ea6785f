// Stand-in for the sandbox API artifact: a named source of runtime information.
package com.aliyun.securitysdk.rass.api.provider;

import com.aliyun.securitysdk.rass.api.exception.ProvideFailedException;

public interface InformationProvider<T extends Information> {

    T provides() throws ProvideFailedException;

    void setName(String name);
}
