package com.aliyun.securitysdk.rass.net;

import com.aliyun.securitysdk.rass.api.RaptSecurityContext;
import com.aliyun.securitysdk.rass.api.condition.action.NetAction;
import com.aliyun.securitysdk.rass.context.RassRuntimeContext;
import com.aliyun.securitysdk.rass.permission.SocketPermission;

public class SecurityNetHooksEventListener implements NetHooksEventListener {

    /**
     * The context is read once when the listener is created; later calls use that same reference.
     */
    private RaptSecurityContext raptSecurityContext = RassRuntimeContext.INSTANCE.getRaptSecurityContext();

    /**
     * Runs before the connect happens, so anything check throws leaves this hook before the
     * connection is made.
     */
    @Override
    public void handleBeforeTcpConnect(NetHooksEvent evt) {
        SocketPermission socketPermission = new SocketPermission(evt, NetAction.Connect);
        raptSecurityContext.check(socketPermission);
    }

    @Override
    public void handleBeforeTcpBind(NetHooksEvent evt) {
        SocketPermission socketPermission = new SocketPermission(evt, NetAction.Bind);
        raptSecurityContext.check(socketPermission);
    }
}
