/*
 * Builds the java command from the running JVM's java.home, adding the module flags, the caller's
 * JVM arguments, then the classpath and the main class. The child's stdout and stderr both go to a
 * temporary file, which is read back as the result.
 */
package com.aliyun.securitysdk.rass;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs a main class in a fresh JVM with the sandbox's JVM flags and gives back what it printed.
 */
public final class ChildJvm {

    /**
     * These options exist only on Java 9 and later; they open java.lang and sun.net to reflection
     * and export two internal packages to classpath code.
     */
    private static final List<String> FLAGS = Arrays.asList(
            "--add-opens", "java.base/java.lang=ALL-UNNAMED", "--add-opens", "java.base/sun.net=ALL-UNNAMED",
            "--add-exports", "java.base/sun.security.action=ALL-UNNAMED",
            "--add-exports", "java.base/jdk.internal.vm=ALL-UNNAMED");

    private ChildJvm() {
    }

    public static String run(String classpath, Class<?> main, String... jvmArgs) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
        command.addAll(FLAGS);
        command.addAll(Arrays.asList(jvmArgs));
        command.addAll(Arrays.asList("-cp", classpath, main.getName()));
        File output = File.createTempFile("child-jvm", ".log");
        // Output goes to a file rather than a pipe, so the child never blocks on a full buffer
        // while this thread waits.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
        try {
            assertTrue(process.waitFor(60, TimeUnit.SECONDS), "child JVM did not end in time");
            return new String(Files.readAllBytes(output.toPath()));
        } finally {
            // Runs also after a timeout or a failed read, so no child outlives the call and the
            // log file is removed.
            process.destroyForcibly();
            output.delete();
        }
    }
}
