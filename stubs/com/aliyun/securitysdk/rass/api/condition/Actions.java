// Stand-in for the sandbox API artifact: finds actions by their policy names.
package com.aliyun.securitysdk.rass.api.condition;

import com.aliyun.securitysdk.rass.api.condition.action.FileAction;
import com.aliyun.securitysdk.rass.api.condition.action.NetAction;

import java.util.ArrayList;
import java.util.List;

public final class Actions {

    private static final Action[] ALL = {FileAction.Read, FileAction.Write, FileAction.Delete, NetAction.Connect, NetAction.Bind};

    private Actions() {
    }

    /**
     * Names are matched without regard to case ("write", "connect"); unknown names are left out.
     */
    public static List<Action> getActionsByNames(List<String> names) {
        List<Action> actions = new ArrayList<Action>();
        for (String name : names) {
            for (Action action : ALL) {
                if (action.name().equalsIgnoreCase(name == null ? null : name.trim())) {
                    actions.add(action);
                }
            }
        }
        return actions;
    }
}
