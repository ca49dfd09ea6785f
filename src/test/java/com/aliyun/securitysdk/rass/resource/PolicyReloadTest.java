/*
 * Runs one sandbox through start-up, SSRF rule edits and three ways of reloading policy, reading
 * state from the JVM-wide DynamicResourceManager and RassRuntimeContext singletons.
 * PolicyListener, registered for ServiceLoader, stores the sandbox it is handed and counts
 * initialize and reload callbacks in statics. Tests 2 and 3 edit the SSRF checker created by the
 * start. Tests 4 to 6 each expect exactly one more reload than before they ran. Command checks go
 * through the sandbox's security context; SSRF checks go straight to the manager's first SSRF
 * checker.
 */
package com.aliyun.securitysdk.rass.resource;

import com.aliyun.securitysdk.rass.RuntimeApplicationSecuritySandboxImpl;
import com.aliyun.securitysdk.rass.api.RuntimeApplicationSecuritySandbox;
import com.aliyun.securitysdk.rass.api.condition.action.NetAction;
import com.aliyun.securitysdk.rass.api.spi.RassLifestyleListener;
import com.aliyun.securitysdk.rass.context.RassRuntimeContext;
import com.aliyun.securitysdk.rass.net.NetHooksEvent;
import com.aliyun.securitysdk.rass.permission.CmdPermission;
import com.aliyun.securitysdk.rass.permission.SocketPermission;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Start, policy reloads and SSRF rule edits on one started sandbox; the methods run in order, as the singletons are per JVM.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PolicyReloadTest {

    /** Found by ServiceLoader (src/test/resources/META-INF/services). */
    public static class PolicyListener implements RassLifestyleListener {
        /**
         * The fields are volatile or atomic so that values written by the file-triggered reload in
         * test 6 are seen by the polling test thread.
         */
        static volatile RuntimeApplicationSecuritySandbox sandbox;
        static final AtomicInteger initializes = new AtomicInteger();
        static final AtomicInteger reloads = new AtomicInteger();

        public void setRuntimeApplicationSecuritySandbox(RuntimeApplicationSecuritySandbox s) { sandbox = s; }
        public void onInitialize() { initializes.incrementAndGet(); }
        public void onTerminate() { }
        public void onResume() { }
        public void onDestroy() { }
        public void onReload() { reloads.incrementAndGet(); }
    }

    /**
     * Set by test 1 and used by every later command check, so the tests must run in order.
     */
    private static RuntimeApplicationSecuritySandboxImpl sandbox;
    private static Path dynamicPolicy;

    @BeforeAll
    static void settings() throws Exception {
        // Only the path is chosen here; the file itself first appears in test 6, and its path must
        // be set before the sandbox starts.
        dynamicPolicy = Files.createTempDirectory("rass-policy-test").resolve("dynamic.xml");
        System.setProperty("rass.policy.default", "/policy/default.xml");
        System.setProperty("rass.policy.custom", "/policy/custom.xml");
        System.setProperty("rass.policy.dynamic", dynamicPolicy.toString());
    }

    /**
     * Builds a policy with a Manual-mode socket checker named ssrf holding one intranet IP, and an
     * Operation-mode command checker with one Precise disallowed command. Each reload therefore
     * replaces both checkers at once.
     */
    static String policy(String version, String command, String intranetIp) {
        return "<rass-policy xmlns=\"https://www.alibaba.com/schema/securitysdk/policy/1.0.0\" version=\"" + version
               + "\" author=\"t\" last-committer=\"t\"><authority>"
               + "<socket><perm-checker name=\"ssrf\" mode=\"Manual\"><intranet-hosts><ips><ip>" + intranetIp
               + "</ip></ips></intranet-hosts></perm-checker></socket>"
               + "<command><perm-checker name=\"cmd\" mode=\"Operation\"><disallowed-command-list><command-matcher pattern=\""
               + command + "\" matcherType=\"Precise\"/></disallowed-command-list></perm-checker></command>"
               + "</authority></rass-policy>";
    }

    static boolean blocked(Runnable action) {
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        }
    }

    static boolean cmdBlocked(String command) {
        // The check goes through the sandbox's security context each time, so it uses whichever
        // command checker is in force after the latest reload.
        return blocked(() -> sandbox.getRaptSecurityContext().check(new CmdPermission(command)));
    }

    /** Hands 127.0.0.{last} (named host, no lookup) to the SSRF checker; nothing is connected. */
    static boolean ssrfBlocked(String host, int last) throws Exception {
        // The address is built from its bytes with no lookup, and the given name (possibly null)
        // is attached as is.
        InetAddress address = InetAddress.getByAddress(host, new byte[]{127, 0, 0, (byte) last});
        SocketPermission permission = new SocketPermission(new NetHooksEvent(null, address, 80), NetAction.Connect);
        return blocked(() -> DynamicResourceManager.getInstance().getSsrfPermissionCheckers().get(0).check(permission));
    }

    @Test
    @Order(1)
    void initializeStartsTheSandbox() {
        // The listener is expected to have received this same sandbox and exactly one initialize
        // call. The command outcomes come from the policy resources named in settings.
        sandbox = new RuntimeApplicationSecuritySandboxImpl();
        sandbox.initialize();
        assertEquals(RuntimeApplicationSecuritySandbox.Status.Working, sandbox.getStatus());
        assertSame(sandbox, PolicyListener.sandbox);
        assertEquals(1, PolicyListener.initializes.get());
        assertTrue(cmdBlocked("forbidden-cmd"));
        assertFalse(cmdBlocked("allowed-cmd"));
    }

    @Test
    @Order(2)
    void ssrfRulesEditTheManualSocketChecker() throws Exception {
        DynamicResourceManager manager = DynamicResourceManager.getInstance();
        assertEquals(1, manager.getSsrfPermissionCheckers().size());
        assertTrue(manager.listSsrfRule("intranet ip").contains("127.0.0.0/8"));
        assertTrue(ssrfBlocked(null, 1));

        manager.configureSsrfRule("intranet ip", "127.0.0.2/32");
        assertEquals(List.of("127.0.0.2/32"), manager.listSsrfRule("intranet ip"));
        assertFalse(ssrfBlocked(null, 1));
        assertTrue(ssrfBlocked(null, 2));

        // Adding .2 as excluded lets it through, and removing that entry blocks it again.
        manager.addSsrfRule("excluded ip", "127.0.0.2");
        assertFalse(ssrfBlocked(null, 2));
        manager.removeSsrfRule("excluded ip", "127.0.0.2");
        assertTrue(ssrfBlocked(null, 2));
    }

    @Test
    @Order(3)
    void ssrfDomainRulesRoundTrip() throws Exception {
        DynamicResourceManager manager = DynamicResourceManager.getInstance();
        // no type: a trie entry plus its subdomains; a type: that entry alone
        manager.addSsrfRule("disallowed domain", "evil.test", "exact.test/Precise");
        assertEquals(Set.of("evil.test/Trie", "*.evil.test/Trie", "exact.test/Precise"),
                new HashSet<>(manager.listSsrfRule("disallowed domain")));
        assertTrue(ssrfBlocked("a.evil.test", 1));
        assertTrue(ssrfBlocked("exact.test", 1));
        assertFalse(ssrfBlocked("a.exact.test", 1));

        // Feeding the listed entries back into configure is expected to give the same three
        // entries, so the listed form is accepted as input.
        manager.configureSsrfRule("disallowed domain", manager.listSsrfRule("disallowed domain").toArray(new String[0]));
        assertEquals(3, manager.listSsrfRule("disallowed domain").size());

        // Removing by the plain name is expected to drop both Trie entries it created, while the
        // Precise entry has to be named with its suffix.
        manager.removeSsrfRule("disallowed domain", "evil.test", "exact.test/Precise");
        assertEquals(List.of(), manager.listSsrfRule("disallowed domain"));
        assertFalse(ssrfBlocked("a.evil.test", 1));
    }

    @Test
    @Order(4)
    void reloadByCallPutsANewVersionInForceOnly() throws Exception {
        DynamicResourceManager manager = DynamicResourceManager.getInstance();
        // A baseline of the reload count, so each test checks for exactly one more reload rather
        // than an absolute number.
        int reloads = PolicyListener.reloads.get();
        // Version v2 replaces both checkers. forbidden-cmd passes again, and the SSRF rules edited
        // by tests 2 and 3 are gone.
        manager.reload(policy("v2", "other-cmd", "127.0.0.5/32"));
        assertEquals(reloads + 1, PolicyListener.reloads.get());
        assertEquals("v2", RassRuntimeContext.INSTANCE.getCurrentReadableVersion());
        assertFalse(cmdBlocked("forbidden-cmd"));
        assertTrue(cmdBlocked("other-cmd"));
        // the SSRF calls now act on the new policy's checker
        assertEquals(List.of("127.0.0.5/32"), manager.listSsrfRule("intranet ip"));
        assertFalse(ssrfBlocked(null, 2));
        assertTrue(ssrfBlocked(null, 5));

        // the same version, or a malformed document, changes nothing
        manager.reload(policy("v2", "third-cmd", "127.0.0.6/32"));
        manager.reload("<rass-policy");
        assertEquals(reloads + 1, PolicyListener.reloads.get());
        assertTrue(cmdBlocked("other-cmd"));
        assertFalse(cmdBlocked("third-cmd"));
        assertEquals(List.of("127.0.0.5/32"), manager.listSsrfRule("intranet ip"));
    }

    @Test
    @Order(5)
    void reloadByStream() {
        int reloads = PolicyListener.reloads.get();
        // Reloading from a stream is expected to have the same effect as reloading from a string,
        // including one listener callback.
        DynamicResourceManager.getInstance().reloadPolicy(
                new ByteArrayInputStream(policy("v3", "stream-cmd", "127.0.0.7/32").getBytes(StandardCharsets.UTF_8)));
        assertEquals(reloads + 1, PolicyListener.reloads.get());
        assertEquals("v3", RassRuntimeContext.INSTANCE.getCurrentReadableVersion());
        assertTrue(cmdBlocked("stream-cmd"));
        assertFalse(cmdBlocked("other-cmd"));
    }

    @Test
    @Order(6)
    void reloadByChangedDynamicPolicyFile() throws Exception {
        int reloads = PolicyListener.reloads.get();
        // The policy is written to a sibling file and then moved atomically over the watched path,
        // so the file watcher never reads a half-written policy.
        Path written = Files.writeString(dynamicPolicy.resolveSibling("dynamic.tmp"), policy("v4", "file-cmd", "127.0.0.8/32"));
        Files.move(written, dynamicPolicy, StandardCopyOption.ATOMIC_MOVE);
        // Polls every 100 ms for up to 10 seconds. If no reload arrives in time, the loop ends and
        // the count assertion fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (PolicyListener.reloads.get() == reloads && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
        }
        assertEquals(reloads + 1, PolicyListener.reloads.get());
        assertEquals("v4", RassRuntimeContext.INSTANCE.getCurrentReadableVersion());
        assertTrue(cmdBlocked("file-cmd"));
        assertFalse(cmdBlocked("stream-cmd"));
    }
}
