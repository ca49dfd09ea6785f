// Stand-in for the sandbox API artifact: the actions of a TCP socket.
package com.aliyun.securitysdk.rass.api.condition.action;

import com.aliyun.securitysdk.rass.api.condition.Action;

public enum NetAction implements Action {
    Connect(1 << 3), Bind(1 << 4);

    private final int code;

    NetAction(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
