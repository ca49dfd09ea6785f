/*
 * One sandbox, held in static fields, serves every test, so the @Order values are part of the
 * contract. The system properties and the earlier manager must be in place before the sandbox is
 * built. terminateAndResume must run last, because it swaps the security manager and asserts the
 * whole lifecycle event list.
 */
package com.aliyun.securitysdk.rass;

import com.aliyun.securitysdk.rass.api.Permission;
import com.aliyun.securitysdk.rass.api.PermissionChecker;
import com.aliyun.securitysdk.rass.api.RaptSecurityContext;
import com.aliyun.securitysdk.rass.api.RassConstants;
import com.aliyun.securitysdk.rass.api.RuntimeApplicationSecuritySandbox;
import com.aliyun.securitysdk.rass.api.RuntimeApplicationSecuritySandbox.Status;
import com.aliyun.securitysdk.rass.api.condition.Action;
import com.aliyun.securitysdk.rass.api.spi.RassLifestyleListener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Commands, files, connections, deserialization, the circuit breaker, then terminate and resume,
 * through one started sandbox (policy: checks/rass-policy.xml).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class SandboxChecksTest {

    /**
     * Made absolute, so the paths handed to the sandbox do not depend on the working directory.
     */
    static final Path DIR = Paths.get("target", "checks").toAbsolutePath();

    /**
     * Filled by the Events listener; terminateAndResume expects exactly three entries, so any
     * other lifecycle event during the run fails it.
     */
    static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    /** The manager installed before the sandbox; allows everything. */
    static final SecurityManager EARLIER = new SecurityManager() {
        // Both forms return without throwing, so every refusal in these tests comes from the
        // sandbox, not from this manager.
        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkPermission(java.security.Permission perm, Object context) {
        }
    };

    static RuntimeApplicationSecuritySandboxImpl sandbox;

    @BeforeAll
    static void start() throws Exception {
        // filesFollowThePolicy expects the ro file to read back as "ro" but refuse writes and
        // deletion, and the secret file to refuse reads.
        Files.createDirectories(DIR.resolve("home"));
        Files.writeString(DIR.resolve("rass-checks-ro.txt"), "ro");
        Files.writeString(DIR.resolve("rass-checks-secret.txt"), "secret");
        // so the self-protected files lie under target/, never in the real ~/.rass
        System.setProperty("user.home", DIR.resolve("home").toString());
        System.setProperty("rass.policy.default", "/checks/rass-policy.xml");
        System.setProperty("rass.policy.custom", "/checks/absent.xml");
        System.setProperty("rass.policy.dynamic", DIR.resolve("dynamic.xml").toString());
        // On Java 18 and later this call throws UnsupportedOperationException unless the JVM runs
        // with -Djava.security.manager=allow.
        System.setSecurityManager(EARLIER);
        sandbox = new RuntimeApplicationSecuritySandboxImpl();
        // Expected to fire onInitialize, the first of the three EVENTS entries asserted at the
        // end.
        sandbox.initialize();
    }

    @Test
    @Order(2)
    void commandsFollowThePolicy() throws Exception {
        assertEquals(0, new ProcessBuilder("true").start().waitFor());
        // Only the start is refused; once the sandbox is terminated the same command runs and
        // exits 1.
        assertThrows(SecurityException.class, () -> new ProcessBuilder("false").start());
        // Observation mode: logged, runs
        assertEquals(0, new ProcessBuilder("echo", "observed").start().waitFor());
    }

    @Test
    @Order(3)
    void filesFollowThePolicy() throws Exception {
        Path ro = DIR.resolve("rass-checks-ro.txt");
        assertEquals("ro", Files.readString(ro));
        assertThrows(SecurityException.class, () -> Files.writeString(ro, "x"));
        assertThrows(SecurityException.class, () -> Files.delete(ro));
        assertThrows(SecurityException.class, () -> Files.readString(DIR.resolve("rass-checks-secret.txt")));
        Files.writeString(DIR.resolve("rass-checks-watched.txt"), "observed");
        // Even opening the dynamic policy file for append is refused.
        assertThrows(SecurityException.class, () -> new FileOutputStream(RassConstants.DYNAMIC_POLICY_PATH, true));
    }

    @Test
    @Order(4)
    void connectionsToIntranetHostsAreRefused() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
             Socket socket = new Socket(server.getInetAddress(), server.getLocalPort())) {
            assertTrue(socket.isConnected());
            int port = server.getLocalPort();
            assertThrows(SecurityException.class, () -> new Socket("127.0.0.2", port));
            InetAddress named = InetAddress.getByAddress("db.blocked.test", new byte[]{127, 0, 0, 1});
            // The same bytes as the accepted connection, but with a name attached without any
            // lookup; the refusal must come from the name.
            assertThrows(SecurityException.class, () -> new Socket(named, port));
            // Binding a server socket is checked as well as connecting.
            assertThrows(SecurityException.class, () -> new ServerSocket(0, 5, InetAddress.getByName("127.0.0.5")));
        }
    }

    @Test
    @Order(5)
    void deserializedClassesAreFiltered() throws Exception {
        assertEquals(new Date(7), roundTrip(new Date(7)));
        assertThrows(InvalidClassException.class, () -> roundTrip(new AtomicInteger(1)));
        // An array of 101 ints is refused, so the filter limits array length as well as classes.
        assertThrows(InvalidClassException.class, () -> roundTrip(new int[101]));
        // the first checker has no opinion on it, the second one's rejection holds
        assertThrows(InvalidClassException.class, () -> roundTrip(LocalDate.of(2020, 1, 1)));
    }

    @Test
    @Order(12)
    void slowChecksTripTheBreaker() throws Exception {
        RaptSecurityContext context = sandbox.getRaptSecurityContext();
        AtomicInteger slowCalls = new AtomicInteger();
        AtomicBoolean armed = new AtomicBoolean();
        // Each unarmed call sleeps 60 ms and is counted, so a call the breaker skips leaves
        // slowCalls behind calls.
        PermissionChecker<Probe> slow = p -> {
            if (!armed.get()) {
                slowCalls.incrementAndGet();
                sleep(60);
            }
            return null;
        };
        PermissionChecker<Probe> thrower = p -> {
            if (armed.get()) {
                throw new SecurityException("reached");
            }
            return null;
        };
        context.registerTypedPermissionCheck(slow, Probe.class);
        context.registerTypedPermissionCheck(thrower, Probe.class);
        int calls = 0;
        // Stops at the first check that skips slow. If the third check skips it, slowCalls stays 2
        // while calls becomes 3, and the loop ends with calls = 3.
        while (slowCalls.get() == calls && calls < 20) {
            context.check(new Probe());
            calls++;
        }
        assertTrue(calls < 20, "the breaker never tripped");
        armed.set(true);
        // While the breaker is open, thrower, registered second, is skipped too, so check returns
        // an empty result instead of throwing.
        assertTrue(context.check(new Probe()).isEmpty());
        // The breaker must close again within this 2100 ms wait, or the next check would not reach
        // thrower.
        sleep(2100);
        assertThrows(SecurityException.class, () -> context.check(new Probe()));
    }

    @Test
    @Order(20)
    void terminateAndResume() throws Exception {
        assertEquals(Status.Working, sandbox.getStatus());
        sandbox.terminate();
        assertEquals(Status.Terminated, sandbox.getStatus());
        // assertSame, because terminate must restore the very manager installed in start.
        assertSame(EARLIER, System.getSecurityManager());
        assertEquals(1, new ProcessBuilder("false").start().waitFor());
        sandbox.resume();
        assertEquals(Status.Working, sandbox.getStatus());
        assertSame(sandbox.getRassSecurityManager(), System.getSecurityManager());
        assertThrows(SecurityException.class, () -> new ProcessBuilder("false").start());
        // Any reload or destroy event during the run would break this exact list.
        assertEquals(List.of("onInitialize", "onTerminate", "onResume"), EVENTS);
    }

    /**
     * readObject runs in this JVM under the sandbox, so a rejected class surfaces as
     * InvalidClassException.
     */
    static Object roundTrip(Object object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return in.readObject();
        }
    }

    /**
     * Wraps the interrupt, because the checker lambda that calls this cannot throw a checked
     * exception.
     */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A permission with no actions, used only to route checks to the two checkers registered for
     * its class.
     */
    static class Probe extends Permission {
        @Override
        public List<Action> getActionList() {
            return Collections.emptyList();
        }
    }

    /** Found by ServiceLoader (META-INF/services). */
    public static class Events implements RassLifestyleListener {
        /**
         * Keeps no reference to the sandbox.
         */
        public void setRuntimeApplicationSecuritySandbox(RuntimeApplicationSecuritySandbox sandbox) {
        }

        public void onInitialize() {
            EVENTS.add("onInitialize");
        }

        public void onTerminate() {
            EVENTS.add("onTerminate");
        }

        public void onResume() {
            EVENTS.add("onResume");
        }

        public void onDestroy() {
            EVENTS.add("onDestroy");
        }

        public void onReload() {
            EVENTS.add("onReload");
        }
    }
}
