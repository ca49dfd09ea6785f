// Stand-in for the maker's commons logger: hands log lines on to java.util.logging.
package com.aliyun.rapt.commons.logger;

import com.aliyun.security.shade.org.apache.logging.log4j.Logger;

import java.util.logging.Level;
import java.util.logging.LogRecord;

public final class SecurityLogManager {

    private SecurityLogManager() {
    }

    public static Logger getLogger(Class<?> type) {
        final java.util.logging.Logger delegate = java.util.logging.Logger.getLogger(type.getName());
        return new Logger() {
            @Override
            public void info(String message, Object... params) {
                log(delegate, Level.INFO, message, params);
            }

            @Override
            public void warn(String message, Object... params) {
                log(delegate, Level.WARNING, message, params);
            }
        };
    }

    /**
     * Fills each "{}" with the next parameter; a trailing Throwable left over goes as the thrown.
     */
    static void log(java.util.logging.Logger delegate, Level level, String message, Object... params) {
        if (!delegate.isLoggable(level)) {
            return;
        }
        StringBuilder text = new StringBuilder();
        int used = 0;
        int from = 0;
        int at;
        String pattern = String.valueOf(message);
        // Unlike log4j, which treats a backslash-escaped "{}" as text and prints array arguments
        // element by element, this stub fills every "{}" in turn with each argument's plain
        // toString.
        while ((at = pattern.indexOf("{}", from)) != -1 && used < params.length) {
            text.append(pattern, from, at).append(params[used++]);
            from = at + 2;
        }
        text.append(pattern.substring(from));
        LogRecord record = new LogRecord(level, text.toString());
        record.setLoggerName(delegate.getName());
        record.setSourceClassName(delegate.getName());
        if (used < params.length && params[params.length - 1] instanceof Throwable) {
            record.setThrown((Throwable) params[params.length - 1]);
        }
        delegate.log(record);
    }
}
