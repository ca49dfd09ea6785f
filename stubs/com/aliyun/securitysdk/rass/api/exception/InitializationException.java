// Stand-in for the sandbox API artifact: the sandbox could not be set up.
package com.aliyun.securitysdk.rass.api.exception;

public class InitializationException extends RuntimeException {

    public InitializationException(String message) {
        super(message);
    }
}
