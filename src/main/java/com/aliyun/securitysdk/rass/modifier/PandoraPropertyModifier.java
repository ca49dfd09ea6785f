/*
 * Turns off a launcher class loader's class-jar statistics by setting a system property to false
 * and, when that loader class can be loaded, by writing its static flag through reflection. A
 * missing loader class is skipped silently, while a loader without the flag only produces a
 * warning.
 */
package com.aliyun.securitysdk.rass.modifier;

import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.util.ClassUtils;
import com.aliyun.securitysdk.rass.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class PandoraPropertyModifier implements PropertyModifier {

    private static final Logger logger = SecurityLogManager.getLogger(PandoraPropertyModifier.class);

    /**
     * Looked up by name through the system class loader; its absence is not an error.
     */
    private static final String PANDORA_BASE_LAUNCH_URL_CLASS_LOADER_NAME = "com.taobao.pandora.boot.loader.BaseLaunchURLClassLoader";

    private static final String PANDORA_STATISTIC_JARS_ENABLED_PROPERTY = "pandora.boot.statistic.jars.enable";

    private static final String ENABLE_CLASS_JAR_INFO = "enableClassJarInfo";

    private static final String WIKI_URL = "http://git.example/middleware-container/pandora-boot/wikis/changelog";

    @Override
    public void modifyProperty() {
        force2DisablePandoraClassJarInfo();
    }

    /**
     * 将系统参数 pandora.boot.statistic.jars.enable 设为 false，
     * 并把 `com.taobao.pandora.boot.loader.BaseLaunchURLClassLoader` 的静态域 `enableClassJarInfo` 改为 false。
     * 找不到该字段时视为不安全的 Pandora 版本，输出警告。
     */
    private static void force2DisablePandoraClassJarInfo() {
        logger.info("Set {} = false", PANDORA_STATISTIC_JARS_ENABLED_PROPERTY);
        // doPrivileged lets the property write succeed under a security manager when callers lack
        // the permission but this code's protection domain holds it.
        AccessController.doPrivileged(new PrivilegedAction<String>() {
            @Override
            public String run() {
                return System.setProperty(PANDORA_STATISTIC_JARS_ENABLED_PROPERTY, "false");
            }
        });

        ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
        Class<?> pandoraLaunchClassLoaderClass = ClassUtils.forNameQuietly(PANDORA_BASE_LAUNCH_URL_CLASS_LOADER_NAME, systemClassLoader);
        // A null class means the launcher is not on the path, so the field step is skipped.
        if (pandoraLaunchClassLoaderClass != null) {
            Field enableClassJarInfoField = ReflectionUtils.findField(pandoraLaunchClassLoaderClass, ENABLE_CLASS_JAR_INFO);
            if (enableClassJarInfoField != null) {
                // Accessibility is saved and restored so reflective access is not left open after
                // the write.
                boolean isAccessible = enableClassJarInfoField.isAccessible();
                enableClassJarInfoField.setAccessible(true);
                // The field is static, so the target object is null; false is passed as a Boolean.
                ReflectionUtils.setField(enableClassJarInfoField, null, false);
                enableClassJarInfoField.setAccessible(isAccessible);
            } else {
                // A missing field is reported as an unsafe launcher version, but only logged;
                // setup continues.
                logger.warn("不安全的Pandora版本，请参考如下链接升级：{}", WIKI_URL);
            }
        }
    }

}
