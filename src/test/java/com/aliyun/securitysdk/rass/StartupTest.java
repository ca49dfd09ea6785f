/*
 * Tests what starting the sandbox does to JVM system properties and to the UDP socket limit. It
 * also covers how the fastjson deny property follows a reloaded policy, how the log4j lookup
 * setting depends on the classpath, the serialization-pattern transformer, and Configs loading.
 * The BeforeAll hook sets the default and dynamic policy paths before any sandbox is created, so
 * the first initialize reads them. The ordered tests share JVM-wide properties and the manager
 * singleton. The log4j cases each run in a child JVM, so their property changes stay out of this
 * one.
 */
package com.aliyun.securitysdk.rass;

import com.aliyun.securitysdk.rass.api.RuntimeApplicationSecuritySandbox.Status;
import com.aliyun.securitysdk.rass.config.Configs;
import com.aliyun.securitysdk.rass.config.schema.Serialization;
import com.aliyun.securitysdk.rass.modifier.UdpPropertiesModifier;
import com.aliyun.securitysdk.rass.resolver.transformer.Serialization2FastJsonRuleListTransformer;
import com.aliyun.securitysdk.rass.resource.DynamicResourceManager;
import com.aliyun.securitysdk.rass.util.FastJSONRuleList;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import javax.tools.ToolProvider;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Start-up property changes and settings loaded through Configs. log4j-core is on the test classpath.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartupTest {

    /**
     * Name of the property that test 1 expects to hold the policy's deny prefixes and test 2
     * expects to follow the fastjson_enabled flag.
     */
    private static final String DENY = "fastjson.parser.deny";

    /**
     * Name of the property that test 1 expects to hold the policy's accepted class names.
     */
    private static final String ACCEPT = "fastjson.parser.autoTypeAccept";

    /**
     * Child-JVM output must contain this text exactly in the cases where a log4j warning is
     * expected.
     */
    private static final String LOG4J_WARNING = "vulnerable with log shell attack";

    /**
     * Static so the BeforeAll hook can use it: one directory shared by all tests here, holding the
     * dynamic policy path and the compiled web classes.
     */
    @TempDir
    static Path dir;

    @BeforeAll
    static void settings() {
        System.setProperty("rass.policy.default", "/startup/rass-policy.xml");
        // The dynamic policy points into the temp directory, so only the startup resource shapes
        // the first start unless a test reloads.
        System.setProperty("rass.policy.dynamic", dir.resolve("rass-policy-dynamic.xml").toString());
    }

    @Test
    @Order(1)
    void startChangesProperties() throws Exception {
        // The expected values below are what the test expects the startup policy resource and the
        // start-up modifiers to produce.
        RuntimeApplicationSecuritySandboxImpl sandbox = new RuntimeApplicationSecuritySandboxImpl();
        sandbox.initialize();
        assertEquals(Status.Working, sandbox.getStatus());
        // Remote codebase trust is expected to be switched off for each of the three JNDI
        // providers.
        for (String jndi : new String[]{"ldap", "rmi", "cosnaming"}) {
            assertEquals("false", System.getProperty("com.sun.jndi." + jndi + ".object.trustURLCodebase"));
        }
        assertEquals("false", System.getProperty("pandora.boot.statistic.jars.enable"));
        // The JDK's datagram socket limit is read by reflection, because it is held in a private
        // static field rather than in a property.
        assertEquals(Integer.MAX_VALUE, maxSockets());
        assertEquals("true", System.getProperty("log4j2.formatMsgNoLookups"));
        assertEquals("startup.denied.", System.getProperty(DENY));
        assertEquals("startup.Allowed", System.getProperty(ACCEPT));
    }

    @Test
    @Order(2)
    void fastjsonListsOnlyWhenEnabledInPolicy() {
        // Runs disabled first, then enabled. DENY is cleared before each reload so a value left by
        // an earlier step cannot satisfy the check. Each pass uses its own version string because
        // a reload with an unchanged version is not applied.
        for (boolean enabled : new boolean[]{false, true}) {
            System.clearProperty(DENY);
            DynamicResourceManager.getInstance().reload("<rass-policy xmlns='https://www.alibaba.com/schema/securitysdk/policy/1.0.0'"
                    + " version='fastjson-" + enabled + "' author='t' last-committer='t'><authority>"
                    + "<serialization fastjson_enabled='" + enabled + "'><perm-checker name='s' mode='Observation'>"
                    + "<serialize-pattern-list><serialize-pattern>!startup.other.*</serialize-pattern></serialize-pattern-list>"
                    + "</perm-checker></serialization></authority></rass-policy>");
            // With fastjson_enabled true, the pattern "!startup.other.*" is expected to become the
            // deny prefix "startup.other." (the leading ! marks a deny, the trailing * is
            // dropped). With false, the property is expected to stay unset.
            assertEquals(enabled ? "startup.other." : null, System.getProperty(DENY));
        }
    }

    @Test
    @Order(3)
    void udpLimitKeptWhenSetExplicitly() throws Exception {
        // An explicit value of 7 is set first. The modifier with a false flag is expected to leave
        // both the property and the JVM limit as they are. The one with a true flag overwrites
        // both with 100.
        System.setProperty("sun.net.maxDatagramSockets", "7");
        new UdpPropertiesModifier(100, false).modifyProperty();
        assertEquals("7", System.getProperty("sun.net.maxDatagramSockets"));
        assertEquals(Integer.MAX_VALUE, maxSockets());
        new UdpPropertiesModifier(100, true).modifyProperty();
        assertEquals("100", System.getProperty("sun.net.maxDatagramSockets"));
        assertEquals(100, maxSockets());
    }

    /**
     * Entry point for the child JVM: starts a sandbox and prints the lookup property between
     * "lookups=" and a dot. The dot lets the parent match "null" or "true" without also matching a
     * longer value.
     */
    public static class StartAndPrint {
        public static void main(String[] args) {
            new RuntimeApplicationSecuritySandboxImpl().initialize();
            System.out.println("lookups=" + System.getProperty("log4j2.formatMsgNoLookups") + ".");
        }
    }

    /**
     * Each case starts a sandbox in a fresh JVM: with log4j-core, without it, and in a (stand-in)
     * servlet web application.
     */
    @ParameterizedTest
    @CsvSource({"core, false, true, true", "core, true, true, false", "no-core, false, null, false", "web, false, null, false"})
    void log4jChangeOnlyWithCoreInNonWebApplication(String classpath, boolean ignoreWarning, String lookups,
                                                    boolean warned) throws Exception {
        // The "core" case keeps this JVM's classpath unchanged. "no-core" drops every entry whose
        // path contains log4j-core. "web" appends the compiled servlet and web-context interfaces.
        String cp = System.getProperty("java.class.path");
        if (classpath.equals("no-core")) {
            cp = Arrays.stream(cp.split(File.pathSeparator)).filter(e -> !e.contains("log4j-core"))
                    .collect(Collectors.joining(File.pathSeparator));
        } else if (classpath.equals("web")) {
            cp += File.pathSeparator + webApplicationClasses();
        }
        // The dynamic policy is pointed at a file that is never created and is also disabled, so
        // only the default policy applies. Expected outcomes: both core cases set lookups to true,
        // and the warning appears only when it is not ignored. For example, "core, true, true,
        // false" still changes the property but prints no warning. The no-core and web cases leave
        // the property null.
        String output = ChildJvm.run(cp, StartAndPrint.class, "-Drass.ignore.log4j.warning=" + ignoreWarning,
                "-Drass.policy.dynamic=" + dir.resolve("absent.xml"), "-Drass.policy.dynamic.enabled=false");
        assertTrue(output.contains("lookups=" + lookups + "."), output);
        assertEquals(warned, output.contains(LOG4J_WARNING), output);
    }

    /**
     * Writes two empty interface sources, javax.servlet.Servlet and a web application context
     * interface, and compiles them into dir/web. A compiler exit code of 0 means success.
     * getSystemJavaCompiler returns null when no compiler is available, so the test needs a JDK.
     */
    private static Path webApplicationClasses() throws Exception {
        Path servlet = Files.write(dir.resolve("Servlet.java"), "package javax.servlet; public interface Servlet {}".getBytes());
        Path context = Files.write(dir.resolve("ConfigurableWebApplicationContext.java"),
                "package org.springframework.web.context; public interface ConfigurableWebApplicationContext {}".getBytes());
        Path classes = dir.resolve("web");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(),
                servlet.toString(), context.toString()));
        return classes;
    }

    @Test
    void fastjsonTransformerSkipsLimitsAndRejectsUnknownKeys() {
        // The four max* limits are expected to be skipped by the fastjson transformer. "!a.b.**"
        // is expected to become the deny prefix "a.b.". The :enabledSubclass suffixes are expected
        // to be stripped in both lists. The i.J entry marked :oisonly is expected to be in neither
        // list. Sets are compared, so list order is irrelevant.
        FastJSONRuleList rules = new Serialization2FastJsonRuleListTransformer().transform(serialization(
                "maxdepth=5", "maxarray=5", "maxrefs=5", "maxbytes=5", "!a.b.**", "c.D", "!e.F:enabledSubclass",
                "g.H:enabledSubclass=true", "i.J:oisonly"));
        assertEquals(new HashSet<>(Arrays.asList("a.b.", "e.F")), new HashSet<>(rules.getDenyClasses()));
        assertEquals(new HashSet<>(Arrays.asList("c.D", "g.H")), new HashSet<>(rules.getAllowClasses()));
        // "maxnodes" is not one of the accepted limit keys, so transform is expected to throw.
        assertThrows(IllegalArgumentException.class,
                () -> new Serialization2FastJsonRuleListTransformer().transform(serialization("maxnodes=5")));
    }

    /**
     * Builds in memory one Serialization section holding a single perm checker with the given
     * pattern list, so the transformer can be tested without parsing XML.
     */
    private static Serialization serialization(String... patterns) {
        Serialization.PermChecker.SerializePatternList list = new Serialization.PermChecker.SerializePatternList();
        list.getSerializePattern().addAll(Arrays.asList(patterns));
        Serialization.PermChecker permChecker = new Serialization.PermChecker();
        permChecker.setSerializePatternList(list);
        Serialization serialization = new Serialization();
        serialization.getPermChecker().add(permChecker);
        return serialization;
    }

    @Test
    void configsLoadAndResolveTheApplicationConf() {
        // The true argument is passed to the builder, and the application conf on the test
        // classpath is expected to resolve the key to "hello sandbox".
        assertEquals("hello sandbox", Configs.newBuilder(true).build().getString("startup.greeting"));
    }

    private static int maxSockets() throws ReflectiveOperationException {
        // Under strong encapsulation, setAccessible on this field needs java.base's sun.net
        // package opened to the tests.
        Field field = Class.forName("sun.net.ResourceManager").getDeclaredField("maxSockets");
        field.setAccessible(true);
        return field.getInt(null);
    }
}
