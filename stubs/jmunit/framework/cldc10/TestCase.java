/*
 * Stand-in for JMUnit's TestCase (CLDC 1.0), which no registry here serves. A TestCase is a
 * MIDlet: startApp runs test(0) to test(n - 1), prints each failing number with its message and
 * the closing line "NAME: N passed, N failed", and ends the JVM with status 1 when any failed.
 */
package jmunit.framework.cldc10;

import javax.microedition.midlet.MIDlet;

public abstract class TestCase extends MIDlet {

    private final int _numberOfTests;
    private final String _name;

    public TestCase(int numberOfTests, String name) {
        _numberOfTests = numberOfTests;
        _name = name;
    }

    public abstract void test(int testNumber) throws Throwable;

    protected void startApp() {
        int failed = 0;
        for (int i = 0; i < _numberOfTests; i++) {
            try {
                test(i);
            } catch (Throwable t) {
                failed++;
                System.out.println("test " + i + " failed: " + t);
            }
        }
        System.out.println(_name + ": " + (_numberOfTests - failed) + " passed, " + failed + " failed");
        if (failed > 0) {
            System.exit(1);
        }
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void assertTrue(String message, boolean condition) {
        if (!condition) {
            fail(message);
        }
    }

    public void assertNull(String message, Object object) {
        assertTrue(message + ": expected null, was " + object, object == null);
    }

    public void assertEquals(String message, Object expected, Object actual) {
        assertTrue(message + ": expected " + expected + ", was " + actual,
                expected == null ? actual == null : expected.equals(actual));
    }

    public void fail(String message) {
        throw new RuntimeException(message);
    }
}
