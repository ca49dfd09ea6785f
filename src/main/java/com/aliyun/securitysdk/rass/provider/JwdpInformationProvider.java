/*
 * Supplies a JdwpInformation whose port is read by reflection from the JVM's agent properties
 * inside a privileged block. The port is looked up on the first call and cached in an instance
 * field. The transport, server and suspend fields of the result are left unset.
 */
package com.aliyun.securitysdk.rass.provider;

import com.aliyun.rapt.commons.logger.SecurityLogManager;
import com.aliyun.security.shade.org.apache.logging.log4j.Logger;
import com.aliyun.securitysdk.rass.api.exception.ProvideFailedException;
import com.aliyun.securitysdk.rass.api.provider.InformationProvider;
import com.aliyun.securitysdk.rass.api.util.StringUtils;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Properties;

public class JwdpInformationProvider implements InformationProvider<JdwpInformation> {

    private final static Logger logger = SecurityLogManager.getLogger(JwdpInformationProvider.class);

    private static final String JDWP_ADDRESS_PROPERTY = "sun.jdwp.listenerAddress";

    private static final String DEFAULT_NAME = "jdwp information provider";

    /**
     * Zero means not yet read. A failed or missing lookup stores -1, which is nonzero, so later
     * calls reuse it instead of retrying.
     */
    private int jdwpListenerPort;

    private String name = DEFAULT_NAME;

    @Override
    public JdwpInformation provides() throws ProvideFailedException {
        // doPrivileged lets the reflective lookup run with this class's own permissions when a
        // security manager is installed.
        Integer port = AccessController.doPrivileged(new PrivilegedAction<Integer>() {
            @Override
            public Integer run() {
                if (jdwpListenerPort == 0) {
                    jdwpListenerPort = readJdwpListenerPort();
                }
                return jdwpListenerPort;
            }
        });
        JdwpInformation jdwpInformation = new JdwpInformation();
        jdwpInformation.setPort(port);
        return jdwpInformation;
    }


    public Class<JdwpInformation> getTargetClass() {
        return JdwpInformation.class;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;

    }

    private static int readJdwpListenerPort() {
        try {
            // The class and method are reached by reflection, so if either cannot be found or
            // invoked the catch below returns -1.
            final Class<?> theClass = Class.forName("jdk.internal.vm.VMSupport");
            Method m = theClass.getMethod("getAgentProperties");
            Properties p = (Properties) m.invoke(null);
            System.out.println(p);
            String listenerAddress = p.getProperty(JDWP_ADDRESS_PROPERTY);
            // A missing address property is reported as -1, the same value a failure gives.
            if (listenerAddress == null) {
                return -1;
            }
            // Only the text after the colon is parsed as the port; a value that is not an integer
            // throws NumberFormatException, which the catch turns into -1.
            listenerAddress = StringUtils.substringAfter(listenerAddress, ":");
            return Integer.parseInt(listenerAddress);
        } catch (Exception ex) {
            logger.warn("Failed to read " + JDWP_ADDRESS_PROPERTY + ", ignore");
            return -1;
        }
    }
}
