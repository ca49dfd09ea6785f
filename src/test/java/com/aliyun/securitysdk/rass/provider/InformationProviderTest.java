/*
 * Checks that the JDWP information provider reports the port of a live debug agent, and that a
 * policy's info-provider list yields providers only for classes that load. The first test starts a
 * child JVM whose agent, given port 0, picks a free port and announces it on its output. The
 * parent extracts that port and compares it with what the provider printed inside the child.
 */
package com.aliyun.securitysdk.rass.provider;

import com.aliyun.securitysdk.rass.ChildJvm;
import com.aliyun.securitysdk.rass.api.provider.InformationProvider;
import com.aliyun.securitysdk.rass.resolver.PolicyParser;
import com.aliyun.securitysdk.rass.resolver.PolicyResolver;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class InformationProviderTest {

    public static class PrintJdwpPort {
        public static void main(String[] args) throws Exception {
            System.out.println("provided port=" + new JwdpInformationProvider().provides().getPort());
        }
    }

    @Test
    void jdwpProviderReportsTheAgentsPort() throws Exception {
        String output = ChildJvm.run(System.getProperty("java.class.path"), PrintJdwpPort.class,
                "-agentlib:jdwp=transport=dt_socket,server=y,suspend=n,address=127.0.0.1:0");
        Matcher listening = Pattern.compile("Listening for transport dt_socket at address: (\\d+)").matcher(output);
        assertTrue(listening.find(), output);
        // The line separator after the number stops a shorter reported port from matching as a
        // prefix of a longer one, for example 5005 against 50051.
        assertTrue(output.contains("provided port=" + listening.group(1) + System.lineSeparator()), output);
    }

    @Test
    void policyInfoProviderListGivesTheProviders() {
        // The second entry names a class that does not exist. It is expected to be left out, so
        // the list holds one provider, carrying the name attribute "jdwp".
        String xml = "<rass-policy xmlns='https://www.alibaba.com/schema/securitysdk/policy/1.0.0' version='1'"
                + " author='t' last-committer='t'><info-provider-list>"
                + "<info-provider name='jdwp' provider='" + JwdpInformationProvider.class.getName() + "'/>"
                + "<info-provider name='absent' provider='startup.NoSuchProvider'/>"
                + "</info-provider-list><authority/></rass-policy>";
        PolicyResolver resolver = new PolicyResolver(PolicyParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
        resolver.resolve();
        List<InformationProvider> providers = resolver.getInformationProviders();
        assertEquals(1, providers.size());
        assertEquals("jdwp", ((JwdpInformationProvider) providers.get(0)).getName());
    }
}
