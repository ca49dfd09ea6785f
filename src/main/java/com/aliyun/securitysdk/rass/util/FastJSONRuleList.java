/*
 * Holds a pair of class-name lists, one to deny and one to allow; both are stored and returned
 * exactly as the caller passed them, without copying.
 */
package com.aliyun.securitysdk.rass.util;

import java.util.List;

public class FastJSONRuleList {

    private List<String> denyClasses;
    private List<String> allowClasses;
    public FastJSONRuleList(List<String> denyClasses, List<String> allowClasses) {
        this.denyClasses = denyClasses;
        this.allowClasses = allowClasses;
    }

    

    public List<String> getDenyClasses() {
        return denyClasses;
    }

    public List<String> getAllowClasses() {
        return allowClasses;
    }
}
