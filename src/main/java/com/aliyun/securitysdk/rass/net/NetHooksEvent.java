package com.aliyun.securitysdk.rass.net;

import java.io.FileDescriptor;
import java.net.InetAddress;

/**
 * The arguments of a NetHooks call: the socket's descriptor, the address and the port.
 */
public class NetHooksEvent {

    private final FileDescriptor fileDescriptor;

    private final InetAddress address;

    private final int port;

    public NetHooksEvent(FileDescriptor fileDescriptor, InetAddress address, int port) {
        this.fileDescriptor = fileDescriptor;
        this.address = address;
        this.port = port;
    }

    public FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }
}
