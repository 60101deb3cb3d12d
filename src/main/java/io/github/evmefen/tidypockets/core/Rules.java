/*
 * Makes pure decisions for refill and tool protection from values the caller gathers.
 */
package io.github.evmefen.tidypockets.core;

import java.util.Comparator;
import java.util.List;

/** Refill and tool-protection rules. */
public final class Rules {
    private Rules() {}

    /**
     * A stack that could refill a slot: its inventory index, whether its components equal the
     * used-up stack's, whether its slot is locked, the uses it has left (MAX_VALUE for items
     * that do not wear) and its count.
     */
    public record Candidate(int slot, boolean exact, boolean locked, int usesLeft, int count) {}

    /**
     * The slot to refill from, or -1. Locked slots never give; with {@code exact} only equal
     * components do; with {@code protect}, neither does a tool with {@code margin} uses or fewer
     * left. Equal components come first, then the largest stack, then the lowest index.
     */
    public static int pick(List<Candidate> candidates, boolean protect, boolean exact, int margin) {
        return candidates.stream()
                .filter(c -> !c.locked() && (c.exact() || !exact) && !(protect && c.usesLeft() <= margin))
                .min(Comparator.comparing((Candidate c) -> !c.exact())
                        .thenComparing(Comparator.comparingInt(Candidate::count).reversed())
                        .thenComparingInt(Candidate::slot))
                .map(Candidate::slot).orElse(-1);
    }

    /** Whether {@code uses} more uses leave a tool with {@code margin} uses or fewer before it breaks. */
    public static boolean wouldBreak(int limit, int damage, int uses, int margin) {
        // With a limit of 250, damage 240, 1 use and a margin of 10, 9 uses remain, which is 10 or
        // fewer, so this is true.
        return limit - damage - uses <= margin;
    }
}
