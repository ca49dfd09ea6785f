/*
 * Callback contract invoked with a NetHooksEvent just before a TCP socket connects or binds.
 */
package com.aliyun.securitysdk.rass.net;

import java.util.EventListener;

public interface NetHooksEventListener extends EventListener {
    void handleBeforeTcpConnect(NetHooksEvent evt);

    void handleBeforeTcpBind(NetHooksEvent evt);
}
