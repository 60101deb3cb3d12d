/*
 * Tests Ease.approach as a time-based easing step toward a target, over increasing, decreasing,
 * fractional and sign-crossing pairs and frame times from zero to huge.
 */
package io.github.evmefen.tidypockets.anim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EaseTest {
    @Test
    void approachMovesTowardLandsAndNeverPasses() {
        for (double[] c : new double[][] { { 0, 48 }, { 48, 0 }, { 0.1, 0.3 }, { -5, 7 } }) {
            double cur = c[0], target = c[1];
            for (double dt : new double[] { 0, 1, 16, 50, 333, 1e6 }) {
                double next = Ease.approach(cur, target, dt, 1);
                assertTrue(Math.abs(target - next) <= Math.abs(target - cur), "toward, dt " + dt);
                // A non-negative product means next stays on the same side of the target as cur,
                // so no step overshoots.
                assertTrue((target - next) * (target - cur) >= 0, "never past, dt " + dt);
            }
            // A huge dt must land exactly on the target, not merely within rounding.
            assertEquals(target, Ease.approach(cur, target, 1e6, 1));
            // Frame-rate independent: two half steps land where one whole step does.
            assertEquals(Ease.approach(cur, target, 40, 2), Ease.approach(Ease.approach(cur, target, 20, 2), target, 20, 2), 1e-9);
        }
        // A negative dt leaves the value where it was.
        assertEquals(3.0, Ease.approach(3, 9, -10, 1));
    }
}
