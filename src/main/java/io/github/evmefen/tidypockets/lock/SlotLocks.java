/*
 * Keeps two static tables keyed by player inventory index: which slots are locked, and the item
 * last seen in each slot when it was toggled. The two tables are independent. A remembered item
 * outlives an unlock and is replaced only by toggling the slot while it holds something else.
 */
package io.github.evmefen.tidypockets.lock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

/** Locked player inventory slots, by inventory index, and the item each one remembers. */
public final class SlotLocks {
    private static final Set<Integer> LOCKED = new HashSet<>();
    private static final Map<Integer, class_1792> REMEMBERED = new HashMap<>();

    private SlotLocks() {}

    /** Locks or unlocks the slot; a slot holding something remembers its item. */
    public static void toggle(int index, class_1799 stack) {
        // Recorded on both lock and unlock. Toggling an empty slot keeps the earlier memory.
        if (!stack.method_7960()) REMEMBERED.put(index, stack.method_7909());
        // remove returns false when the slot was not locked, so this one call either unlocks or
        // locks.
        if (!LOCKED.remove(index)) LOCKED.add(index);
    }

    public static boolean isLocked(int index) {
        return LOCKED.contains(index);
    }

    /** The item the slot held when it was locked or toggled last, or null. */
    public static class_1792 remembered(int index) {
        return REMEMBERED.get(index);
    }
}
