// Stand-in for the sandbox API artifact: the sandbox's life cycle as its callers see it.
package com.aliyun.securitysdk.rass.api;

public interface RuntimeApplicationSecuritySandbox {

    void initialize();

    void terminate();

    void resume();

    void reload();

    Status getStatus();

    RaptSecurityContext getRaptSecurityContext();

    enum Status {
        Initializing, Working, Reloading, Terminated
    }
}
