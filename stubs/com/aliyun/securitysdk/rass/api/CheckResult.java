// Stand-in for the sandbox API artifact: what a checker answers.
package com.aliyun.securitysdk.rass.api;

public class CheckResult {

    private final Object result;

    public CheckResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
