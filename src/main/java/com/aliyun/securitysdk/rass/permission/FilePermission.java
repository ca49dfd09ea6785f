/*
 * Holds one path and one FileAction for the file checkers; getActionList returns just that action.
 */
package com.aliyun.securitysdk.rass.permission;

import com.aliyun.securitysdk.rass.api.Permission;
import com.aliyun.securitysdk.rass.api.condition.Action;
import com.aliyun.securitysdk.rass.api.condition.action.FileAction;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

/**
 * A file read, written or deleted; the path is made absolute and normalized.
 */
public class FilePermission extends Permission {

    private final String path;

    private final FileAction action;

    public FilePermission(String path, FileAction action) {
        // Relative paths are resolved against the working directory and "." and ".." removed, e.g.
        // "a/../b.txt" under /w becomes "/w/b.txt"; symbolic links are not resolved, and an
        // invalid path string throws InvalidPathException here.
        this.path = Paths.get(path).toAbsolutePath().normalize().toString();
        this.action = action;
    }

    public String getPath() {
        return path;
    }

    @Override
    public List<Action> getActionList() {
        return Collections.singletonList(action);
    }
}
