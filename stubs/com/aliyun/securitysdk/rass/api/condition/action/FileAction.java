// Stand-in for the sandbox API artifact: the actions on a file.
package com.aliyun.securitysdk.rass.api.condition.action;

import com.aliyun.securitysdk.rass.api.condition.Action;

public enum FileAction implements Action {
    Read(1), Write(1 << 1), Delete(1 << 2);

    private final int code;

    FileAction(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
