/*
 * Probes the classpath once, during class initialization, for marker classes of Log4j 1, the Log4j
 * 2 API, Log4j 2 core and Logback, and exposes the results as static flags. A further flag records
 * whether the loaded Log4j 2 core reports a version above 2.17.0, taken from the specification
 * version of its package.
 */
package com.aliyun.securitysdk.rass.util;

public abstract class LogVersionUtil {

    public static final String LOG4J_INDICATOR_CLASS = "org.apache.log4j.Logger";
    
    public static final String LOG4J2_INDICATOR_CLASS = "org.apache.logging.log4j.Logger";
    
    public static final String LOG4J2_CORE_INDICATOR_CLASS = "org.apache.logging.log4j.core.Logger";
    
    public static final String LOGBACK_INDICATOR_CLASS = "ch.qos.logback.classic.Logger";
    
    public static boolean IS_LOG4J_PRESENTS = detectFromClasspath(LOG4J_INDICATOR_CLASS);
    
    public static boolean IS_LOG4J2_PRESENTS = detectFromClasspath(LOG4J2_INDICATOR_CLASS);
    
    public static boolean IS_LOG4J2_CORE_PRESENTS = detectFromClasspath(LOG4J2_CORE_INDICATOR_CLASS);
    
    /**
     * Unlike the presence flags, this one loads the core Logger class through
     * ClassUtils.getDefaultClassLoader() and inspects its package metadata.
     */
    public static boolean IS_LOG4J2_GT_2171 = detectLog4jVersion();
    
    public static boolean IS_LOGBACK_PRESENTS = detectFromClasspath(LOGBACK_INDICATOR_CLASS);
    
    public static boolean detectFromClasspath(String classpath) {
        return ClassUtils.isPresent(classpath, null);
    }
    
    public static boolean detectLog4jVersion() {
        Class<?> log4j;
        try {
            log4j = ClassUtils.forNameQuietly(LOG4J2_CORE_INDICATOR_CLASS, ClassUtils
                    .getDefaultClassLoader());
        } catch (Throwable e) {
            // Any failure while loading, including linkage errors, counts as not newer.
            return false;
        }
        
        if (log4j == null) {
            return false;
        }
        
        // The specification version comes from the jar manifest; if it is absent, the version is
        // treated as unknown and the result is false.
        String version = log4j.getPackage().getSpecificationVersion();
        if (version == null) {
            return false;
        }
        
        if (!version.startsWith("2.")) {
            return false;
        }
        
        String[] versionParts = version.split("\\.");
        try {
            // Worked cases: "2.16.0" has minor 16 and gives false; "2.18.0" has minor 18 and gives
            // true; "2.17" has no third part and gives false; "2.17.1" has revision 1 and gives
            // true; "2.17.0" gives false.
            int minorVersion = Integer.parseInt(versionParts[1]);
            if (minorVersion <= 16) {
                return false;
            } else if (minorVersion != 17) {
                return true;
            }
            
            if (versionParts.length < 3) {
                return false;
            }
            
            int revision = Integer.parseInt(versionParts[2]);
            if (revision >= 1) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            // A non-numeric part such as "2.x" fails parsing and also yields false.
            return false;
        }
    }
}
