package com.aliyun.securitysdk.rass.permission;

import com.aliyun.securitysdk.rass.api.Permission;
import com.aliyun.securitysdk.rass.api.condition.Action;

import java.util.Collections;
import java.util.List;

/**
 * A program about to be run; it has no actions, so every command checker sees it.
 */
public class CmdPermission extends Permission {

    private final String command;

    public CmdPermission(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    @Override
    public List<Action> getActionList() {
        return Collections.emptyList();
    }
}
