/*
 * Checks that the self-test caption shows only while the tidypockets.selftest system property is
 * set. With the property unset, SelfTest and Director are not both active; with it set, both are,
 * and the first draw Director.overlay records is the running caption.
 */
package io.github.evmefen.tidypockets.selftest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.evmefen.tidypockets.Game;

import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

/** What HudMixin's overlay handler checks and calls, at the end of the HUD's rendering. */
class DirectorTest {
    @Test
    void overlayCaptionsTheSelfTestOnlyWhenItRuns() {
        Game.world();
        assertFalse(SelfTest.active() && Director.active());
        System.setProperty("tidypockets.selftest", "true");
        try {
            assertTrue(SelfTest.active() && Director.active());
            var g = new class_332();
            Director.overlay(g, false);
            assertEquals("Tidy Pockets self-test running", g.draws.getFirst().what());
        } finally {
            // Clearing the property in finally means a failed check cannot leave it set for later
            // tests in the same JVM.
            System.clearProperty("tidypockets.selftest");
        }
    }
}
