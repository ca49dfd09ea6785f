/*
 * Turns each pre-connect or pre-bind hook into a SocketPermission tagged with NetAction Connect or
 * Bind. It passes that permission to the runtime security context's check. Any exception from that
 * check propagates out of the hook method to its caller.
 */
package com.aliyun.securitysdk.rass.net;

import com.aliyun.securitysdk.rass.api.condition.action.NetAction;
import com.aliyun.securitysdk.rass.context.RassRuntimeContext;
import com.aliyun.securitysdk.rass.permission.SocketPermission;

public class SecurityNetHooksEventListener implements NetHooksEventListener {

    @Override
    public void handleBeforeTcpConnect(NetHooksEvent evt) {
        SocketPermission socketPermission = new SocketPermission(evt, NetAction.Connect);
        RassRuntimeContext.INSTANCE.getRaptSecurityContext().check(socketPermission);
    }

    @Override
    public void handleBeforeTcpBind(NetHooksEvent evt) {
        SocketPermission socketPermission = new SocketPermission(evt, NetAction.Bind);
        RassRuntimeContext.INSTANCE.getRaptSecurityContext().check(socketPermission);
    }
}
