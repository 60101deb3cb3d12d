/*
 * Tests two pure functions: Rules.pick choosing a slot number among candidates or -1, and
 * Rules.wouldBreak judging when use would break an item near the end of its durability.
 */
package io.github.evmefen.tidypockets.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class RulesTest {
    @Test
    void pickHonoursExactLocksAndWear() {
        var loose = new Rules.Candidate(13, false, false, Integer.MAX_VALUE, 40);
        var exact = new Rules.Candidate(24, true, false, Integer.MAX_VALUE, 2);
        var locked = new Rules.Candidate(9, true, true, Integer.MAX_VALUE, 64);
        // The locked candidate is skipped, and the one with the second flag set wins over the
        // looser one even with a smaller count.
        assertEquals(24, Rules.pick(List.of(loose, exact, locked), false, true, 0));
        assertEquals(24, Rules.pick(List.of(loose, exact), false, false, 0), "equal components first");
        assertEquals(13, Rules.pick(List.of(loose), false, false, 0));
        // The only candidate with the second flag set is locked, and with the third argument true
        // the loose one is not taken either, so nothing qualifies.
        assertEquals(-1, Rules.pick(List.of(loose, locked), false, true, 0));
        var worn = new Rules.Candidate(5, true, false, 3, 1);
        // A candidate whose fourth value is 3 is rejected at a last argument of 3 and accepted at
        // 2.
        assertEquals(-1, Rules.pick(List.of(worn), true, true, 3));
        assertEquals(5, Rules.pick(List.of(worn), true, true, 2));
    }

    @Test
    void wouldBreakAtTheMargin() {
        // With 32 and a margin of 0, 31 breaks and 30 does not; a margin of 4 moves the edge down
        // by four, to 27 against 26.
        assertTrue(Rules.wouldBreak(32, 31, 1, 0));
        assertFalse(Rules.wouldBreak(32, 30, 1, 0));
        assertTrue(Rules.wouldBreak(32, 27, 1, 4));
        assertFalse(Rules.wouldBreak(32, 26, 1, 4));
    }
}
