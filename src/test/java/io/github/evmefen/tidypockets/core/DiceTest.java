/*
 * Checks Dice.pick by sweeping the roll evenly over [0, 1) across three options, only the first
 * built with non-zero values and true, and comparing picks with and without spread.
 */
package io.github.evmefen.tidypockets.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class DiceTest {
    @Test
    void spreadMakesNeighbouredOptionsRarer() {
        var options = List.of(new Dice.Option(0, 2, 1, true), new Dice.Option(1, 0, 0, false), new Dice.Option(2, 0, 0, false));
        int[] plain = new int[3], spread = new int[3];
        for (int i = 0; i < 1000; i++) {
            double roll = i / 1000.0;
            plain[Dice.pick(options, false, roll)]++;
            spread[Dice.pick(options, true, roll)]++;
        }
        assertTrue(Math.abs(plain[0] - 333) <= 1, "equally likely without spread: " + plain[0]);
        // Spread must cut the first option's share to under a third of its plain count, that is
        // below about 111 of 1000.
        assertTrue(spread[0] < plain[0] / 3, "rarer with spread: " + spread[0]);
        // A roll just under 1 must still map to the last option.
        assertEquals(2, Dice.pick(options, true, 0.999999));
    }
}
