/*
 * Tests PolicyParser on a classpath stream and on a file path, its null result for malformed
 * input, and how DynamicResourceManager layers the default, custom and dynamic policy sources. The
 * layering test sets the three policy properties first and then hands a freshly loaded security
 * config to DynamicResourceManager. Each manager constructed afterwards reads the sources as they
 * are at that moment. That order is why the dynamic file is written between the two constructions.
 */
package com.aliyun.securitysdk.rass.resolver;

import com.aliyun.securitysdk.rass.api.config.ConfigLoader;
import com.aliyun.securitysdk.rass.config.schema.Authority;
import com.aliyun.securitysdk.rass.resource.DynamicResourceManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.*;

class PolicyParserTest {

    static final String NS = "https://www.alibaba.com/schema/securitysdk/policy/1.0.0";

    @Test
    void parsesAStreamAndAPath() throws Exception {
        assertEquals("default-1", PolicyParser.parse(getClass().getResourceAsStream("/policy/default.xml")).getVersion());
        assertEquals("custom-1", PolicyParser.parse(Paths.get(getClass().getResource("/policy/custom.xml").toURI())).getVersion());
    }

    @ParameterizedTest
    @ValueSource(strings = {
            "<rass-policy xmlns='" + NS + "' version='v'>",
            "<rass-policy version='v' author='a' last-committer='a'><authority/></rass-policy>",
            "<!DOCTYPE rass-policy [<!ENTITY x SYSTEM 'file:///etc/hostname'>]><rass-policy xmlns='" + NS
            + "' version='v' author='a' last-committer='a'><properties><describe>&x;</describe></properties>"
            + "<authority/></rass-policy>"})
    void malformedPolicyGivesNull(String xml) {
        assertNull(PolicyParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    void laterLayersReplaceSectionsAndSocketOnlyWithAnEnabledChecker(@TempDir Path dir) throws Exception {
        Path dynamic = dir.resolve("dynamic.xml");
        System.setProperty("rass.policy.default", "/policy/default.xml");
        System.setProperty("rass.policy.custom", "/policy/custom.xml");
        System.setProperty("rass.policy.dynamic", dynamic.toString());
        // The config must be loaded after the three properties are set, so that it picks up their
        // paths.
        DynamicResourceManager.setRassConfig(ConfigLoader.loadSecurityConfig());

        // A section is expected to come from the latest layer that supplies it: command from
        // default, file and serialization from custom.
        Authority merged = new DynamicResourceManager(false).getRassPolicy().getAuthority();
        assertEquals("default-cmd", merged.getCommand().getPermChecker().get(0).getName());
        assertEquals("custom-file", merged.getFile().getPermChecker().get(0).getName());
        assertEquals("custom-ser", merged.getSerialization().getPermChecker().get(0).getName());
        // custom's socket section has only a disabled checker, so the built-in one stays
        assertEquals("ssrf", merged.getSocket().getPermChecker().get(0).getName());

        // The dynamic file is written only now, so the second manager sees a dynamic layer with a
        // socket section and no command section.
        Files.writeString(dynamic, "<rass-policy xmlns='" + NS + "' version='d' author='a' last-committer='a'><authority>"
                + "<socket><perm-checker name='dynamic-socket' mode='Manual'><intranet-hosts/></perm-checker></socket>"
                + "</authority></rass-policy>");
        merged = new DynamicResourceManager(false).getRassPolicy().getAuthority();
        assertEquals("dynamic-socket", merged.getSocket().getPermChecker().get(0).getName());
        assertEquals("default-cmd", merged.getCommand().getPermChecker().get(0).getName());
    }
}
