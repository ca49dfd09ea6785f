// Stand-in for the maker's commons library: watches the dynamic policy file and hands changes on.
package com.aliyun.rapt.commons.autoreload;

import com.aliyun.rapt.commons.autoreload.config.AutoReloadConfig;
import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.util.io.monitor.FileAlterationListener;
import com.aliyun.securitysdk.rass.util.io.monitor.FileAlterationObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PolicyResourceReloadMonitors {

    private static final Logger logger = SecurityLogManager.getLogger(PolicyResourceReloadMonitors.class);

    private static final long INTERVAL_MILLIS = 1000L;

    private final AutoReloadConfig config;

    private final PolicyReloadedListener listener;

    public PolicyResourceReloadMonitors(AutoReloadConfig config, PolicyReloadedListener listener) {
        this.config = config;
        this.listener = listener;
    }

    /**
     * When enabled, polls the dynamic policy file once a second on a daemon thread.
     */
    public void start() {
        if (config.getDiamond() != null && config.getDiamond().isEnabled()) {
            logger.warn("Diamond is enabled, but no Diamond client is present; policies come from the file only.");
        }
        if (!config.isEnabled()) {
            return;
        }
        final FileAlterationObserver observer = new FileAlterationObserver(new File(config.getDynamicPolicyPath()));
        observer.addListener(new PolicyFileListener());
        observer.initialize();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(INTERVAL_MILLIS);
                        observer.checkAndNotify();
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        logger.warn("policy file check failed", e);
                    }
                }
            }
        }, "rass-policy-monitor");
        thread.setDaemon(true);
        thread.start();
        logger.info("Watching dynamic policy file {}", observer.getFile());
    }

    private void reload(File file) {
        try (InputStream in = new FileInputStream(file)) {
            listener.reloadPolicy(in);
        } catch (IOException e) {
            logger.warn("read policy file {} failed", file, e);
        }
    }

    private class PolicyFileListener implements FileAlterationListener {

        @Override
        public void onStart(FileAlterationObserver observer) {
        }

        @Override
        public void onDirectoryCreate(File directory) {
        }

        @Override
        public void onDirectoryChange(File directory) {
        }

        @Override
        public void onDirectoryDelete(File directory) {
        }

        @Override
        public void onFileCreate(File file) {
            reload(file);
        }

        @Override
        public void onFileChange(File file) {
            reload(file);
        }

        @Override
        public void onFileDelete(File file) {
        }

        @Override
        public void onStop(FileAlterationObserver observer) {
        }
    }
}
