package com.aliyun.securitysdk.rass.util;

import com.aliyun.securitysdk.rass.RassConstants;

public abstract class ClassUtils {

    /**
     * Loads without initializing; null when absent. A dotted nested name such as
     * "sun.net.NetHooks.Provider" is retried with '$' in place of its last dots, one at a time.
     * A null loader means the default class loader.
     */
    public static Class<?> forNameQuietly(String name, ClassLoader cl) {
        ClassLoader loader = cl == null ? getDefaultClassLoader() : cl;
        String candidate = name;
        while (true) {
            try {
                return Class.forName(candidate, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                int lastDot = candidate.lastIndexOf('.');
                if (lastDot == -1) {
                    return null;
                }
                candidate = candidate.substring(0, lastDot) + '$' + candidate.substring(lastDot + 1);
            }
        }
    }

    public static boolean isPresent(String name, ClassLoader cl) {
        return forNameQuietly(name, cl) != null;
    }

    /**
     * The thread context class loader, else the loader of this class, else the system loader.
     */
    public static ClassLoader getDefaultClassLoader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) {
            cl = ClassUtils.class.getClassLoader();
        }
        return cl == null ? ClassLoader.getSystemClassLoader() : cl;
    }

    public static boolean isObjectInputFilterClassPresent() {
        return isPresent(RassConstants.OBJECT_INPUT_FILTER_CLASS_PATH_JAVA9, null)
                || isPresent(RassConstants.OBJECT_INPUT_FILTER_CLASS_PATH, null);
    }

    public static boolean isNetHooksProviderPresent() {
        return isPresent(RassConstants.NET_HOOKS_PROVIDER_CLASS_PATH, null);
    }
}
