/*
 * Pairs a NetHooksEvent (descriptor, address, port) with the NetAction being performed;
 * getActionList returns that one action.
 */
package com.aliyun.securitysdk.rass.permission;

import com.aliyun.securitysdk.rass.api.Permission;
import com.aliyun.securitysdk.rass.api.condition.Action;
import com.aliyun.securitysdk.rass.api.condition.action.NetAction;
import com.aliyun.securitysdk.rass.net.NetHooksEvent;

import java.util.Collections;
import java.util.List;

/**
 * A TCP connect or bind about to happen.
 */
public class SocketPermission extends Permission {

    private final NetHooksEvent event;

    private final NetAction action;

    /**
     * The action is kept as given; singletonList accepts null as well.
     */
    public SocketPermission(NetHooksEvent event, NetAction action) {
        this.event = event;
        this.action = action;
    }

    public NetHooksEvent getEvent() {
        return event;
    }

    @Override
    public List<Action> getActionList() {
        return Collections.singletonList(action);
    }
}
