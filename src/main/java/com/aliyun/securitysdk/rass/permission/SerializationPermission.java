/*
 * Wraps the FilterInfo an ObjectInputFilter receives, so a serialization checker can read the
 * class, depth, array length, reference count and byte count of the current step; the action list
 * is empty.
 */
package com.aliyun.securitysdk.rass.permission;

import com.aliyun.securitysdk.rass.api.Permission;
import com.aliyun.securitysdk.rass.api.condition.Action;

import java.io.ObjectInputFilter;
import java.util.Collections;
import java.util.List;

/**
 * One question of an ObjectInputFilter during deserialization; it has no actions.
 */
public class SerializationPermission extends Permission {

    private final ObjectInputFilter.FilterInfo filterInfo;

    public SerializationPermission(ObjectInputFilter.FilterInfo filterInfo) {
        this.filterInfo = filterInfo;
    }

    public ObjectInputFilter.FilterInfo getFilterInfo() {
        return filterInfo;
    }

    @Override
    public List<Action> getActionList() {
        // A fresh empty list on each call; deserialization has no separate actions.
        return Collections.emptyList();
    }
}
