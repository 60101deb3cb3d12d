/*
 * Reads the JVM system property on every call, so a change made at runtime takes effect at once.
 */
package io.github.evmefen.tidypockets.selftest;

/** The in-game self-test, on when the game runs with {@code -Dtidypockets.selftest=true}. */
public final class SelfTest {
    private SelfTest() {}

    public static boolean active() {
        return Boolean.getBoolean("tidypockets.selftest");
    }
}
