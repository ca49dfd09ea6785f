/*
 * Demonstrates the sandbox end to end: it writes a policy into a temp directory, points
 * rass.policy.dynamic at that file, initializes the sandbox and then, for commands, files,
 * sockets, deserialization, a reload, SSRF rules and the terminate/resume lifecycle, prints one
 * operation meant to go through and one meant to be refused. attempt turns any exception into a
 * printable line so a refusal never ends main, show prints each pair, and run, roundTrip and ssrf
 * produce the operations themselves. The order of steps matters: the policy file and property come
 * before initialize, and the reload step changes which command the later steps expect to be
 * blocked.
 */
import com.aliyun.securitysdk.rass.RuntimeApplicationSecuritySandboxImpl;
import com.aliyun.securitysdk.rass.api.RassConstants;
import com.aliyun.securitysdk.rass.api.condition.action.NetAction;
import com.aliyun.securitysdk.rass.net.NetHooksEvent;
import com.aliyun.securitysdk.rass.permission.SocketPermission;
import com.aliyun.securitysdk.rass.resource.DynamicResourceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Starts the sandbox with a policy of its own (Operation mode) and shows, for each part, one item
 * that goes through and one that is refused. Reaches only loopback addresses.
 */
public class SandboxExample {

    private static final String POLICY = "<rass-policy xmlns=\"https://www.alibaba.com/schema/securitysdk/policy/1.0.0\""
        + " version=\"VERSION\" author=\"example\" last-committer=\"example\"><authority enabled=\"true\">"
        + "<socket enabled=\"true\">"
        + "<perm-checker name=\"ssrf\" enabled=\"true\" mode=\"Manual\"><intranet-hosts><ips><ip>127.0.0.3/32</ip></ips></intranet-hosts></perm-checker>"
        + "<perm-checker name=\"guard\" enabled=\"true\" mode=\"Operation\"><intranet-hosts><ips><ip>127.0.0.2/32</ip></ips></intranet-hosts></perm-checker>"
        + "</socket>"
        + "<command enabled=\"true\"><perm-checker name=\"cmd\" enabled=\"true\" mode=\"Operation\">"
        + "<disallowed-command-list><command-matcher pattern=\"BLOCKED\" matcherType=\"Contains\"/></disallowed-command-list></perm-checker></command>"
        + "<file enabled=\"true\"><perm-checker name=\"files\" enabled=\"true\" mode=\"Operation\">"
        + "<action-list><action>read</action><action>write</action></action-list>"
        + "<disallowed-file-list><file-matcher pattern=\"SECRET/*\" matcherType=\"Wildcard\"/></disallowed-file-list></perm-checker></file>"
        + "<serialization enabled=\"true\" fastjson_enabled=\"false\"><perm-checker name=\"objects\" enabled=\"true\" mode=\"Operation\">"
        + "<serialize-pattern-list><serialize-pattern>!java.util.Date</serialize-pattern></serialize-pattern-list></perm-checker></serialization>"
        + "</authority></rass-policy>";

    public static void main(String[] args) throws Exception {
        Path dir = Files.createTempDirectory("rass-example").toRealPath();
        Path open = Files.writeString(dir.resolve("open.txt"), "hello");
        Path secret = Files.createDirectories(dir.resolve("secret"));
        Files.writeString(secret.resolve("key.txt"), "s3cr3t");
        String policy = POLICY.replace("SECRET", secret.toString());
        Path dynamicPolicy = dir.resolve("rass-policy-dynamic.xml");
        // First version "example-1" blocks any command containing "whoami"; this is the file the
        // property below points to.
        Files.writeString(dynamicPolicy, policy.replace("VERSION", "example-1").replace("BLOCKED", "whoami"));
        // Set before initialize is called below.
        System.setProperty("rass.policy.dynamic", dynamicPolicy.toString());

        RuntimeApplicationSecuritySandboxImpl sandbox = new RuntimeApplicationSecuritySandboxImpl();
        sandbox.initialize();
        show("start", "status " + sandbox.getStatus(), null);

        // "echo allowed" does not contain "whoami", so only the second command matches the
        // disallowed pattern.
        show("command", "ran echo: " + run("echo", "allowed"), attempt(() -> run("whoami")));

        show("file", "read " + Files.readString(open), attempt(() -> Files.readString(secret.resolve("key.txt"))));
        // Only a refused line is printed: opening the sandbox's own dynamic policy path for
        // writing.
        show("file", null, attempt(() -> new FileOutputStream(RassConstants.DYNAMIC_POLICY_PATH)));

        try (ServerSocket server = new ServerSocket()) {
            server.bind(new InetSocketAddress("127.0.0.1", 0));
            int port = server.getLocalPort();
            try (Socket socket = new Socket("127.0.0.1", port)) {
                show("connect", "connected to 127.0.0.1:" + port, attempt(() -> new Socket("127.0.0.2", port)));
            }
        }

        // A list of strings holds no Date, unlike the second round trip.
        List<String> list = new ArrayList<>(List.of("a", "b"));
        show("deserialize", "read back " + roundTrip(list), attempt(() -> roundTrip(new Date())));

        // Reload with version "example-2" and BLOCKED set to "hostname": from here on whoami runs
        // and hostname is the command refused; the SECRET path stays replaced.
        DynamicResourceManager.getInstance().reload(policy.replace("VERSION", "example-2").replace("BLOCKED", "hostname"));
        show("reload", "version " + DynamicResourceManager.getInstance().getRassPolicy().getVersion() + ", whoami now runs: " + run("whoami"),
            attempt(() -> run("hostname")));

        DynamicResourceManager resources = DynamicResourceManager.getInstance();
        resources.addSsrfRule("intranet ip", "127.0.0.4/32");
        show("ssrf rules", "intranet ip rules " + resources.listSsrfRule("intranet ip") + ", 127.0.0.1 passes: " + ssrf("127.0.0.1"),
            attempt(() -> ssrf("127.0.0.4")));

        // Between terminate and resume hostname is expected to run; after resume the same command
        // is tried again as the refused case.
        sandbox.terminate();
        show("lifecycle", "status " + sandbox.getStatus() + ", hostname runs: " + run("hostname"), null);
        sandbox.resume();
        show("lifecycle", "status " + sandbox.getStatus(), attempt(() -> run("hostname")));
        System.exit(0);
    }

    interface Action {
        Object call() throws Exception;
    }

    /**
     * Returns "NOT refused: " plus the result when the call does not throw, so an operation that
     * unexpectedly passes is visible in the output; SecurityException is a RuntimeException and is
     * caught here too, while Errors are not.
     */
    private static String attempt(Action action) {
        try {
            return "NOT refused: " + action.call();
        } catch (Exception e) {
            return e.getClass().getSimpleName() + ": " + e.getMessage();
        }
    }

    /**
     * A null argument skips that line, so a part can print only a passing or only a refused
     * result.
     */
    private static void show(String part, String through, String refused) {
        if (through != null) {
            System.out.println("[" + part + "] through: " + through);
        }
        if (refused != null) {
            System.out.println("[" + part + "] refused: " + refused);
        }
    }

    /**
     * Merges stderr into stdout and reads all output before waitFor, so a full pipe can't stall
     * the child; the exit code is ignored and the trimmed text returned.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes()).trim();
        process.waitFor();
        return out;
    }

    /**
     * The stream is closed before reading so all bytes are flushed; readObject is where the
     * deserialization filter is consulted.
     */
    private static Object roundTrip(Object value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return in.readObject();
        }
    }

    /**
     * Builds a Connect permission for the address on port 80 with an empty FileDescriptor, so no
     * socket is opened, and checks it with the first SSRF checker only; "yes" is returned only
     * when check did not throw.
     */
    private static String ssrf(String address) throws Exception {
        SocketPermission permission = new SocketPermission(new NetHooksEvent(new FileDescriptor(), InetAddress.getByName(address), 80), NetAction.Connect);
        DynamicResourceManager.getInstance().getSsrfPermissionCheckers().get(0).check(permission);
        return "yes";
    }
}
