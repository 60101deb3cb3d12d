/*
 * Turns a region's stacks and lock flags into slot clicks. target computes the end state. plan
 * then walks the slots in order on a Sim, a copy of the region plus a cursor that mimics left
 * clicks, clearing wrong stacks and pulling in matching ones until each slot holds its target. Sim
 * records every click it applies, so the plan is exactly the simulated clicks. before and locked
 * must be the same length, and null means an empty slot.
 */
package io.github.evmefen.tidypockets.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plans a sort as left PICKUP clicks. The target merges each kind into full stacks, kinds in
 * rank order (first seen first among equal ranks), packed into the unlocked slots from the
 * start; locked slots keep what they hold and are never clicked.
 */
public final class ClickPlanner {
    private ClickPlanner() {}

    /** The clicks, as slot indices, that turn the region into {@code target} and leave the cursor empty. */
    public record Plan(List<Integer> clicks, Stack[] target) {}

    public static Plan plan(Stack[] before, boolean[] locked) {
        Stack[] target = target(before, locked);
        // The clone is shallow, but Sim only replaces array entries, so the caller's array is left
        // as it was.
        Sim sim = new Sim(before.clone());
        for (int i = 0; i < target.length; i++) {
            if (locked[i] || target[i] == null) continue;
            Stack want = target[i];
            // Slots before i already hold their target, so everything of this kind still needed
            // lies at i or later.
            if (sim.slot[i] != null && !sim.slot[i].key().equals(want.key())) {
                // Picks up the wrong stack; after putAway, slot i is empty or holds the wanted
                // kind and the cursor is empty.
                sim.click(i);
                putAway(sim, i, locked, want.key());
            }
            for (int j = i + 1; count(sim.slot[i]) < want.count(); j++) {
                if (locked[j] || sim.slot[j] == null || !sim.slot[j].key().equals(want.key())) continue;
                // With 10 in slot i, 60 in slot j and a maximum of 64: j is picked up, 54 merge
                // into i, and the 6 left go back to j.
                sim.click(j);
                sim.click(i);
                // Only leftovers need returning; when slot i was empty, the whole stack went down
                // and the cursor is already empty.
                if (sim.cursor != null) sim.click(j);
            }
        }
        return new Plan(sim.clicks, target);
    }

    private static Stack[] target(Stack[] before, boolean[] locked) {
        Map<ItemKey, Integer> totals = new LinkedHashMap<>();
        // LinkedHashMap keeps kinds in order of first appearance, which the stable sort then
        // preserves among equal ranks.
        for (int i = 0; i < before.length; i++)
            if (!locked[i] && before[i] != null) totals.merge(before[i].key(), before[i].count(), Integer::sum);
        List<ItemKey> kinds = new ArrayList<>(totals.keySet());
        // A stable sort keeps first-seen order among equal ranks.
        kinds.sort(Comparator.comparingInt(ItemKey::rank));
        Stack[] target = new Stack[before.length];
        int at = 0;
        for (ItemKey k : kinds) {
            // 100 items with a maximum of 64 become stacks of 64 and 36.
            for (int left = totals.get(k); left > 0; left -= k.maxCount()) {
                while (locked[at]) target[at] = before[at++];
                target[at++] = new Stack(k, Math.min(left, k.maxCount()));
            }
        }
        // Locked slots past the last packed stack keep theirs; unlocked ones stay null, meaning
        // empty.
        for (; at < before.length; at++) if (locked[at]) target[at] = before[at];
        return target;
    }

    /**
     * Empties the cursor into unlocked slots after {@code i}: merging, then an empty slot, else
     * swapping with a stack of the kind slot {@code i} still needs, which then goes into it.
     */
    private static void putAway(Sim sim, int i, boolean[] locked, ItemKey wanted) {
        // Topping up partial stacks of the cursor's kind comes first, so empty slots are used only
        // for what will not merge.
        for (int j = i + 1; j < sim.slot.length && sim.cursor != null; j++)
            if (!locked[j] && sim.slot[j] != null && sim.slot[j].key().equals(sim.cursor.key())
                    && sim.slot[j].count() < sim.slot[j].key().maxCount()) sim.click(j);
        for (int j = i + 1; j < sim.slot.length && sim.cursor != null; j++)
            if (!locked[j] && sim.slot[j] == null) sim.click(j);
        // The last resort swaps. Clicking j puts the cursor's stack there and takes the wanted
        // one, then clicking the now empty slot i drops it, which empties the cursor and ends the
        // loop.
        for (int j = i + 1; j < sim.slot.length && sim.cursor != null; j++) {
            if (!locked[j] && sim.slot[j] != null && sim.slot[j].key().equals(wanted)) {
                sim.click(j);
                sim.click(i);
            }
        }
    }

    private static int count(Stack s) {
        return s == null ? 0 : s.count();
    }

    /** The region and cursor as left clicks change them. */
    private static final class Sim {
        final Stack[] slot;
        final List<Integer> clicks = new ArrayList<>();
        Stack cursor;

        Sim(Stack[] slot) {
            this.slot = slot;
        }

        void click(int i) {
            clicks.add(i);
            Stack here = slot[i];
            if (cursor != null && here != null && here.key().equals(cursor.key())) {
                // With 60 in the slot, 10 on the cursor and a maximum of 64: n is 4, the slot
                // becomes 64 and the cursor keeps 6.
                int n = Math.min(cursor.count(), here.key().maxCount() - here.count());
                slot[i] = new Stack(here.key(), here.count() + n);
                cursor = cursor.count() == n ? null : new Stack(cursor.key(), cursor.count() - n);
            } else {
                // Different kinds, or an empty side, swap. That covers picking up, putting down
                // and exchanging.
                slot[i] = cursor;
                cursor = here;
            }
        }
    }
}
