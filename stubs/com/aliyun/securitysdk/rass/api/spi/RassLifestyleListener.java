// Stand-in for the sandbox API artifact: a service (ServiceLoader) told of the sandbox's life cycle.
package com.aliyun.securitysdk.rass.api.spi;

import com.aliyun.securitysdk.rass.api.RuntimeApplicationSecuritySandbox;

public interface RassLifestyleListener {

    void setRuntimeApplicationSecuritySandbox(RuntimeApplicationSecuritySandbox sandbox);

    void onInitialize();

    void onTerminate();

    void onResume();

    void onDestroy();

    void onReload();
}
