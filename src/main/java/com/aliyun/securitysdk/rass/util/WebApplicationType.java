/*
 * Only class presence is tested, through ClassUtils.isPresent with the default loader, so none of
 * the probed classes is initialized.
 */
package com.aliyun.securitysdk.rass.util;

/**
 * The kind of web application the classpath shows, decided once when this class loads.
 */
public enum WebApplicationType {
    NONE,
    SERVLET,
    REACTIVE;

    public static final WebApplicationType CURRENT_TYPE = deduce();

    private static WebApplicationType deduce() {
        // Reactive wins only when Spring's servlet dispatcher is absent; when both are present,
        // the servlet test below decides.
        if (present("org.springframework.web.reactive.DispatcherHandler")
                && !present("org.springframework.web.servlet.DispatcherServlet")) {
            return REACTIVE;
        }
        // Either servlet API namespace counts, but Spring's web application context must also be
        // present, or the result is NONE.
        if ((present("javax.servlet.Servlet") || present("jakarta.servlet.Servlet"))
                && present("org.springframework.web.context.ConfigurableWebApplicationContext")) {
            return SERVLET;
        }
        return NONE;
    }

    private static boolean present(String className) {
        return ClassUtils.isPresent(className, null);
    }
}
