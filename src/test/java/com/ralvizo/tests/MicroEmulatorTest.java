/*
 * Runs the JMUnit suite BasicTests in MicroEmulator, headless, in a JVM of its own, within
 * Maven's test phase; the suite ends its JVM with a non-zero status when a test failed.
 */
package com.ralvizo.tests;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MicroEmulatorTest {

    @Test
    public void basicTestsPass() throws Exception {
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
                "org.microemu.app.Headless", "--appclassloader", "system", "--quit",
                BasicTests.class.getName()).inheritIO().start();
        assertEquals("BasicTests' exit status", 0, run.waitFor());
    }
}
