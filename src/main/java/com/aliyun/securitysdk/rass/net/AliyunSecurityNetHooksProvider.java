/*
 * registerListener puts each listener into a shared list and, on the first call whose installation
 * succeeds, swaps a new provider into NetHooks' static provider field while keeping the previous
 * provider. Each bind or connect then builds one NetHooksEvent, calls every listener in
 * registration order and passes the call on to the kept provider. A listener that throws stops the
 * operation, so the remaining listeners and the previous provider are not reached.
 */
package com.aliyun.securitysdk.rass.net;

import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.util.ReflectionUtils;
import sun.net.NetHooks;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Put into NetHooks' provider field, it tells every registered listener of a TCP connect or bind
 * before it happens, then hands the call on to the provider it replaced.
 */
public class AliyunSecurityNetHooksProvider extends NetHooks.Provider {

    private static final Logger logger = SecurityLogManager.getLogger(AliyunSecurityNetHooksProvider.class);

    /**
     * Copy-on-write so the hooks can iterate while another thread registers; a listener added
     * later is seen by the next bind or connect.
     */
    private static final List<NetHooksEventListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Set only after the field was replaced, so a failed installation leaves it null and the next
     * registration tries again.
     */
    private static AliyunSecurityNetHooksProvider instance;

    private final NetHooks.Provider replaced;

    private AliyunSecurityNetHooksProvider(NetHooks.Provider replaced) {
        this.replaced = replaced;
    }

    /**
     * Adds the listener; the first call installs the provider.
     */
    public static synchronized void registerListener(NetHooksEventListener listener) {
        // The listener is kept even if installation below fails.
        listeners.add(listener);
        if (instance != null) {
            return;
        }
        try {
            Field field = ReflectionUtils.findField(NetHooks.class, "provider");
            field.setAccessible(true);
            // Wraps whatever the field held, possibly null; the hooks skip a null previous
            // provider.
            AliyunSecurityNetHooksProvider provider = new AliyunSecurityNetHooksProvider((NetHooks.Provider) field.get(null));
            // setFinalField is needed because the provider field is final.
            ReflectionUtils.setFinalField(field, null, provider);
            instance = provider;
        } catch (Exception e) {
            logger.warn("Failed to install the net hooks provider", e);
        }
    }

    @Override
    public void implBeforeTcpBind(FileDescriptor fdObj, InetAddress address, int port) throws IOException {
        NetHooksEvent evt = new NetHooksEvent(fdObj, address, port);
        for (NetHooksEventListener listener : listeners) {
            listener.handleBeforeTcpBind(evt);
        }
        if (replaced != null) {
            replaced.implBeforeTcpBind(fdObj, address, port);
        }
    }

    @Override
    public void implBeforeTcpConnect(FileDescriptor fdObj, InetAddress address, int port) throws IOException {
        NetHooksEvent evt = new NetHooksEvent(fdObj, address, port);
        for (NetHooksEventListener listener : listeners) {
            listener.handleBeforeTcpConnect(evt);
        }
        if (replaced != null) {
            replaced.implBeforeTcpConnect(fdObj, address, port);
        }
    }
}
