/*
 * Static helpers for a quick-stack pass: order keeps the nearest allowed site per group and
 * returns their indices nearest first, pick returns indices of unlocked slots whose kind is held,
 * gapTicks gives the delay between moves, and movedTooFar flags motion beyond MAX_MOVE.
 */
package io.github.evmefen.tidypockets.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class QuickStack {
    // Gap between moves in normal mode.
    public static final int GAP_TICKS = 0;

    // Gap between moves in safe mode.
    public static final int SAFE_GAP_TICKS = 10;

    public static final double MAX_MOVE = 1.0;

    private QuickStack() {}

    public record Site(long group, double distSq, boolean trapped) {}
    public record Own<K>(K kind, boolean locked) {}

    // One source per group, nearest first.
    public static List<Integer> order(List<Site> sites, boolean allowTrapped) {
        Map<Long, Integer> best = new HashMap<>();

        for (int i = 0; i < sites.size(); i++) {
            Site s = sites.get(i);
            if (s.trapped && !allowTrapped) continue;

            Integer old = best.get(s.group);
            // The strict less-than keeps the earlier index when two sites of one group are equally
            // near.
            if (old == null || s.distSq < sites.get(old).distSq) best.put(s.group, i);
        }

        List<Integer> out = new ArrayList<>(best.values());
        // Equal distances fall back to list index, so the output order is deterministic.
        out.sort(Comparator
                .comparingDouble((Integer i) -> sites.get(i).distSq)
                .thenComparingInt(i -> i));
        return out;
    }

    // Only held kinds in unlocked slots.
    public static <K> List<Integer> pick(Set<K> held, List<Own<K>> mine) {
        List<Integer> out = new ArrayList<>();

        for (int i = 0; i < mine.size(); i++) {
            Own<K> o = mine.get(i);
            if (o != null && !o.locked && held.contains(o.kind)) out.add(i);
        }
        return out;
    }

    public static int gapTicks(boolean safeMode) {
        return safeMode ? SAFE_GAP_TICKS : GAP_TICKS;
    }

    public static boolean movedTooFar(double dx, double dy, double dz) {
        // The squared length is compared with MAX_MOVE unsquared; at 1.0 that means distance 1, so
        // (0.6, 0.8, 0) sums to 1.0 and is not too far.
        return dx * dx + dy * dy + dz * dz > MAX_MOVE;
    }
}
