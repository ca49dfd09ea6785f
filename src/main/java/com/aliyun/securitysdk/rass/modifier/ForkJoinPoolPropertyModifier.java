package com.aliyun.securitysdk.rass.modifier;

import java.util.concurrent.ForkJoinPool;

/**
 * Builds the ForkJoinPool common pool before the security manager is installed.
 */
public class ForkJoinPoolPropertyModifier implements PropertyModifier {

    @Override
    public void modifyProperty() {
        ForkJoinPool.commonPool();
    }

}
