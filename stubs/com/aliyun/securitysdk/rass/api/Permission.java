// Stand-in for the sandbox API artifact: a permission an application action asks for.
package com.aliyun.securitysdk.rass.api;

import com.aliyun.securitysdk.rass.api.condition.Action;

import java.util.List;

public abstract class Permission {

    public abstract List<Action> getActionList();
}
