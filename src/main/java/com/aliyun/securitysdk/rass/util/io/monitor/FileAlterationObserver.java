/*
 * Polls one file: initialize records a baseline, and each checkAndNotify takes a fresh reading,
 * compares it with the saved one and reports at most one event per listener, bracketed by onStart
 * and onStop. Listeners live in a copy-on-write list, so one may be added while a check iterates.
 */
package com.aliyun.securitysdk.rass.util.io.monitor;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches one file. Each checkAndNotify compares it with the state last seen (existence,
 * last-modified time and length) and tells the listeners what changed.
 */
public class FileAlterationObserver {

    private final File file;
    private final List<FileAlterationListener> listeners = new CopyOnWriteArrayList<FileAlterationListener>();
    private boolean exists;
    private long lastModified;
    private long length;

    public FileAlterationObserver(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void addListener(FileAlterationListener listener) {
        listeners.add(listener);
    }

    /**
     * Records the current state without firing events.
     */
    public void initialize() {
        exists = file.exists();
        lastModified = file.lastModified();
        length = file.length();
    }

    public void checkAndNotify() {
        for (FileAlterationListener listener : listeners) {
            listener.onStart(this);
        }
        boolean existed = exists;
        long formerLastModified = lastModified;
        long formerLength = length;
        // initialize overwrites the saved fields, which is why the former values are copied just
        // above.
        initialize();
        boolean changed = lastModified != formerLastModified || length != formerLength;
        for (FileAlterationListener listener : listeners) {
            // Creation is tested before change, so a file that appears is reported as created, not
            // changed. Without an initialize call first, the fields start as false, 0 and 0, and
            // the first check of an existing file reports a create.
            if (exists && !existed) {
                listener.onFileCreate(file);
            } else if (exists && changed) {
                listener.onFileChange(file);
            } else if (!exists && existed) {
                listener.onFileDelete(file);
            }
        }
        for (FileAlterationListener listener : listeners) {
            listener.onStop(this);
        }
    }
}
