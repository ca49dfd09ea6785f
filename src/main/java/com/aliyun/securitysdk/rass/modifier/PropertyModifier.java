/*
 * One action that adjusts a runtime setting; each implementation decides what to change.
 */
package com.aliyun.securitysdk.rass.modifier;

public interface PropertyModifier {

    void modifyProperty();

}
