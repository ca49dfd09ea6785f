/*
 * Builds permission checkers from small policy fragments and calls them directly, without starting
 * a sandbox. resolve wraps an authority fragment in a full policy document, parses it with
 * PolicyParser, and runs PolicyResolver.resolve before any checker getter is read. cmd and
 * serialization then take the first checker of their section. A command, file or socket check that
 * blocks throws SecurityException, which blocked turns into true. A serialization check instead
 * returns a CheckResult or null, which status reduces to the filter Status. Gate puts a known
 * frame on the stack for the stack-matcher rules.
 */
package com.aliyun.securitysdk.rass.permission.checker;

import com.aliyun.securitysdk.rass.api.CheckResult;
import com.aliyun.securitysdk.rass.api.condition.action.FileAction;
import com.aliyun.securitysdk.rass.api.condition.action.NetAction;
import com.aliyun.securitysdk.rass.config.schema.RassPolicy;
import com.aliyun.securitysdk.rass.net.NetHooksEvent;
import com.aliyun.securitysdk.rass.permission.CmdPermission;
import com.aliyun.securitysdk.rass.permission.FilePermission;
import com.aliyun.securitysdk.rass.permission.SerializationPermission;
import com.aliyun.securitysdk.rass.permission.SocketPermission;
import com.aliyun.securitysdk.rass.resolver.PolicyParser;
import com.aliyun.securitysdk.rass.resolver.PolicyResolver;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputFilter.Status;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The rules the checkers rest on, with checkers built from policy text by PolicyParser and
 * PolicyResolver and called directly.
 */
class CheckerRulesTest {

    /**
     * For a nested class, getName uses the binary form with a $, here ending in
     * "CheckerRulesTest$Gate", and the stack-matcher pattern must use that form.
     */
    static final String GATE = Gate.class.getName();

    /**
     * The namespace and the version, author and last-committer attributes are included so the
     * document passes parsing. A parse failure would leave policy null.
     */
    static PolicyResolver resolve(String authority) {
        String xml = "<rass-policy xmlns=\"https://www.alibaba.com/schema/securitysdk/policy/1.0.0\""
                + " version=\"t\" author=\"t\" last-committer=\"t\"><authority>" + authority + "</authority></rass-policy>";
        RassPolicy policy = PolicyParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        PolicyResolver resolver = new PolicyResolver(policy);
        resolver.resolve();
        return resolver;
    }

    static CmdPermissionChecker cmd(String mode, String inner) {
        return resolve("<command><perm-checker name=\"c\" mode=\"" + mode + "\">" + inner
                + "</perm-checker></command>").getCmdPermissionCheckers().get(0);
    }

    /**
     * Only SecurityException counts as blocked; any other exception propagates and fails the test.
     */
    static boolean blocked(Runnable check) {
        try {
            check.run();
            return false;
        } catch (SecurityException e) {
            return true;
        }
    }

    @Test
    void allowedWinsOverDisallowedAndCommandsAreNormalized() {
        // The Precise allowed rule "rm -i x" is expected to win over the disallowed "rm*". The
        // first command, with extra spaces, a quoted "-i" and a tab, is expected to normalize to
        // "rm -i x" and pass. "rm -rf x" matches only the disallowed rule. "ls" matches neither
        // rule and passes.
        CmdPermissionChecker checker = cmd("Operation",
                "<allowed-command-list><command-matcher pattern=\"rm -i x\" matcherType=\"Precise\"/></allowed-command-list>"
                + "<disallowed-command-list><command-matcher pattern=\"rm*\"/></disallowed-command-list>");
        assertFalse(blocked(() -> checker.check(new CmdPermission("  rm   \"-i\"\tx "))));
        assertTrue(blocked(() -> checker.check(new CmdPermission("rm -rf x"))));
        assertFalse(blocked(() -> checker.check(new CmdPermission("ls"))));
        // The Java literal is the text C:\Windows\cmd.exe. The Precise rule is expected to match
        // it with its backslashes kept.
        CmdPermissionChecker windows = cmd("Operation", "<disallowed-command-list><command-matcher"
                + " pattern=\"C:\\Windows\\cmd.exe\" matcherType=\"Precise\"/></disallowed-command-list>");
        assertTrue(blocked(() -> windows.check(new CmdPermission("C:\\Windows\\cmd.exe"))));
    }

    @Test
    void actionBitsChooseWhatIsChecked() {
        String path = "/tmp/rules/a.txt";
        String list = "<disallowed-file-list><file-matcher pattern=\"/tmp/rules/\" matcherType=\"Contains\"/></disallowed-file-list>";
        // The first checker lists only the write action. The second has no action list and is
        // expected to check every action. Both use the same Contains rule.
        PolicyResolver resolver = resolve("<file>"
                + "<perm-checker name=\"w\" mode=\"Operation\"><action-list><action>write</action></action-list>" + list + "</perm-checker>"
                + "<perm-checker name=\"all\" mode=\"Operation\">" + list + "</perm-checker></file>");
        FilePermissionChecker writeOnly = resolver.getFilePermissionCheckers().get(0);
        FilePermissionChecker all = resolver.getFilePermissionCheckers().get(1);
        assertFalse(blocked(() -> writeOnly.check(new FilePermission(path, FileAction.Read))));
        assertTrue(blocked(() -> writeOnly.check(new FilePermission(path, FileAction.Write))));
        assertFalse(blocked(() -> writeOnly.check(new FilePermission(path, FileAction.Delete))));
        // The raw path still contains "/tmp/rules/", so the Contains rule matches it.
        assertTrue(blocked(() -> all.check(new FilePermission("/tmp/rules/../rules/a.txt", FileAction.Read))));
    }

    @Test
    void stackMatchers() {
        String disallowX = "<disallowed-command-list><command-matcher pattern=\"x\"/></disallowed-command-list>";
        String stack = "<stack-matcher pattern=\"" + GATE + "\"/>";
        // The three checkers differ only in their stack-matcher list; all use Gate's frame as the
        // pattern.
        CmdPermissionChecker enabled = cmd("Operation", "<enabled-stack-matchers>" + stack + "</enabled-stack-matchers>" + disallowX);
        CmdPermissionChecker allow = cmd("Operation", "<allow-stack-matchers>" + stack + "</allow-stack-matchers>" + disallowX);
        CmdPermissionChecker disallow = cmd("Operation", "<disallow-stack-matchers>" + stack + "</disallow-stack-matchers>");
        CmdPermission x = new CmdPermission("x");
        CmdPermission y = new CmdPermission("y");
        // checked only under the gate
        assertFalse(blocked(() -> enabled.check(x)));
        assertTrue(blocked(() -> Gate.run(() -> enabled.check(x))));
        // allowed under the gate
        assertTrue(blocked(() -> allow.check(x)));
        assertFalse(blocked(() -> Gate.run(() -> allow.check(x))));
        // anything under the gate is a violation
        assertFalse(blocked(() -> disallow.check(y)));
        assertTrue(blocked(() -> Gate.run(() -> disallow.check(y))));
    }

    @ParameterizedTest
    @CsvSource({
            ",127.0.0.2,true",                   // intranet IPv4
            ",127.0.0.9,false",                  // excluded IPv4
            ",127.1.0.1,false",                  // outside the range
            "db.corp.test,127.1.0.1,true",       // subdomain of an intranet domain
            "DB.Corp.Test,127.1.0.1,true",       // domains are lower-cased
            "ok.corp.test,127.0.0.2,false",      // excluded domain wins over an intranet IP
            "trusted.corp.test,127.0.0.2,false", // trusted domain
            ",::1,true",                         // intranet IPv6
            ",fd00::2,true",
            ",fd00::1,false",                    // excluded IPv6
            ",2001:db8::1,false",
    })
    void domainsAndIps(String name, String ip, boolean expectBlocked) throws Exception {
        SocketPermissionChecker checker = resolve("<socket><perm-checker name=\"s\" mode=\"Operation\">"
                + "<intranet-hosts><ips><ip>127.0.0.0/16</ip><ipv6>::1/128</ipv6><ipv6>fc00::/7</ipv6></ips>"
                + "<domains><domain pattern=\"corp.test\"/></domains></intranet-hosts>"
                + "<excluded-hosts><ips><ip>127.0.0.9</ip><ipv6>fd00::1</ipv6></ips>"
                + "<domains><domain pattern=\"ok.corp.test\"/></domains></excluded-hosts>"
                + "<trusted-hosts><domains><domain pattern=\"trusted.corp.test\"/></domains></trusted-hosts>"
                + "</perm-checker></socket>").getSocketPermissionCheckers().get(0);
        // getByAddress attaches the given name to the literal bytes without a DNS lookup, so the
        // checker sees the name exactly as written, mixed case included. A null name gives an
        // address with no host name.
        InetAddress address = InetAddress.getByAddress(name, InetAddress.getByName(ip).getAddress());
        SocketPermission permission = new SocketPermission(new NetHooksEvent(null, address, 80), NetAction.Connect);
        assertEquals(expectBlocked, blocked(() -> checker.check(permission)));
    }

    @ParameterizedTest
    @CsvSource({
            "java.lang.Integer,0,REJECTED",       // subclass of a :enabledSubclass class
            "[Ljava.lang.Integer;,0,REJECTED",    // array component
            "java.lang.Number,0,REJECTED",
            "java.util.concurrent.TimeUnit,0,REJECTED",
            "java.util.Date,0,ALLOWED",
            "java.util.GregorianCalendar,0,ALLOWED", // subclass of a :enabledSubclass=true class
            "java.sql.Date,0,",                   // a plain name covers no subclass: no opinion
            "java.lang.String,0,",
            ",3,",                                // at the depth limit
            ",4,REJECTED",                        // past it
    })
    void serializationRules(String className, long depth, Status expected) throws Exception {
        // An empty class column gives a null serialClass, so those rows test depth alone. With
        // maxdepth=3, depth 3 gives no opinion and depth 4 is rejected. Integer and Integer[] are
        // rejected through Number:enabledSubclass. java.sql.Date extends java.util.Date but gets
        // no result, because the plain java.util.Date rule covers no subclasses.
        Class<?> clazz = className == null ? null : Class.forName(className);
        assertEquals(expected, status(serialization("Operation").check(info(clazz, depth, 0, 0, 0))));
    }

    @Test
    void serializationLimits() {
        // The limits are maxarray 10, maxrefs 50 and maxbytes 1000. Values equal to a limit give
        // null, and one past any single limit is rejected.
        SerializationPermissionChecker checker = serialization("Operation");
        assertNull(checker.check(info(null, 1, 10, 50, 1000)));
        assertEquals(Status.REJECTED, checker.check(info(null, 1, 11, 0, 0)).getResult());
        assertEquals(Status.REJECTED, checker.check(info(null, 1, 0, 51, 0)).getResult());
        assertEquals(Status.REJECTED, checker.check(info(null, 1, 0, 0, 1001)).getResult());
    }

    @Test
    void observationLogsAndGoesOnOperationAndManualStop() {
        String disallowX = "<disallowed-command-list><command-matcher pattern=\"x\"/></disallowed-command-list>";
        // Observation mode is expected to let a disallowed command through, while Operation and
        // Manual both throw.
        assertFalse(blocked(() -> cmd("Observation", disallowX).check(new CmdPermission("x"))));
        assertTrue(blocked(() -> cmd("Operation", disallowX).check(new CmdPermission("x"))));
        assertTrue(blocked(() -> cmd("Manual", disallowX).check(new CmdPermission("x"))));
        // In Observation mode, even Integer, which Operation rejects, yields null.
        assertNull(serialization("Observation").check(info(Integer.class, 1, 0, 0, 0)));
    }

    /**
     * fastjson_enabled is false, so only the sandbox's own serialization checker is built from
     * these patterns.
     */
    static SerializationPermissionChecker serialization(String mode) {
        String[] patterns = {"maxdepth=3", "maxarray=10", "maxrefs=50", "maxbytes=1000",
                "!java.lang.Number:enabledSubclass", "!java.util.concurrent.**", "java.util.Date",
                "java.util.Calendar:enabledSubclass=true"};
        StringBuilder list = new StringBuilder();
        for (String pattern : patterns) {
            list.append("<serialize-pattern>").append(pattern).append("</serialize-pattern>");
        }
        return resolve("<serialization fastjson_enabled=\"false\"><perm-checker name=\"d\" mode=\"" + mode + "\">"
                + "<serialize-pattern-list>" + list + "</serialize-pattern-list></perm-checker></serialization>")
                .getSerializationPermissionCheckers().get(0);
    }

    /**
     * Reduces a result to its Status, keeping null for "no opinion", so it compares directly with
     * the CSV column.
     */
    static Object status(CheckResult result) {
        return result == null ? null : result.getResult();
    }

    /**
     * Builds a FilterInfo whose five getters return the captured arguments, so each limit and the
     * class can be set independently.
     */
    static SerializationPermission info(Class<?> clazz, long depth, long array, long refs, long bytes) {
        return new SerializationPermission(new ObjectInputFilter.FilterInfo() {
            public Class<?> serialClass() {
                return clazz;
            }

            public long arrayLength() {
                return array;
            }

            public long depth() {
                return depth;
            }

            public long references() {
                return refs;
            }

            public long streamBytes() {
                return bytes;
            }
        });
    }

    /** Its frame on the stack is what the stack matchers look for. */
    static class Gate {
        static void run(Runnable runnable) {
            runnable.run();
        }
    }
}
