// Stand-in for the sandbox API artifact: an information provider failed.
package com.aliyun.securitysdk.rass.api.exception;

public class ProvideFailedException extends Exception {

    public ProvideFailedException(Throwable cause) {
        super(cause);
    }
}
