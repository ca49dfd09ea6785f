package com.aliyun.securitysdk.rass.util;

/**
 * The JAVA_* constants are ranks, ordered so callers can compare them with >=. JAVA_19 also stands
 * for every later runtime, whose version no longer starts with "1.".
 */
public class JdkVersion {
    public static final int JAVA_15 = 0;
    public static final int JAVA_16 = 1;
    public static final int JAVA_17 = 2;
    public static final int JAVA_18 = 3;
    public static final int JAVA_19 = 4;

    private static final String javaVersion = System.getProperty("java.version");

    private static int majorJavaVersion;
    
    static {
        if (javaVersion.contains("1.9.") || !javaVersion.startsWith("1.")) {
            majorJavaVersion = JAVA_19;
        } else if (javaVersion.startsWith("1.8.")) {
            majorJavaVersion = JAVA_18;
        } else if (javaVersion.startsWith("1.7.")) {
            majorJavaVersion = JAVA_17;
        } else if (javaVersion.startsWith("1.6.")) {
            majorJavaVersion = JAVA_16;
        } else {
            majorJavaVersion = JAVA_15;
        }
    }

    private JdkVersion() {
        super();
    }

    public static String getJavaVersion() {
        return javaVersion;
    }

    public static int getMajorJavaVersion() {
        return majorJavaVersion;
    }
}
