// Stand-in for the sandbox API artifact: an action a permission is for, one bit each.
package com.aliyun.securitysdk.rass.api.condition;

public interface Action {

    int getCode();

    String name();
}
