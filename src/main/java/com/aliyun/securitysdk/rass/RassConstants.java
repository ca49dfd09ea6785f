/*
 * Holds fully qualified class names as plain strings: the object input filter type under its
 * sun.misc and java.io names, a socket hooks provider type, and a client class.
 */
package com.aliyun.securitysdk.rass;

public interface RassConstants {




    String OBJECT_INPUT_FILTER_CLASS_PATH = "sun.misc.ObjectInputFilter";

    String OBJECT_INPUT_FILTER_CLASS_PATH_JAVA9 = "java.io.ObjectInputFilter";

    /**
     * hook socket
     */
    String NET_HOOKS_PROVIDER_CLASS_PATH = "sun.net.NetHooks.Provider";

    String DIAMOND_CLASS_PATH = "com.taobao.diamond.client.Diamond";


}
