/*
 * Callback run after a policy reload that changes the version.
 */
package com.aliyun.securitysdk.rass.resource;

public interface ResourceReloadListener {
    public void onReload();
}
