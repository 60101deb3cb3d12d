/*
 * Converts the game's item stacks into ItemKeys whose rank comes from one of three precomputed
 * item orders. This lets the sorter compare stacks without walking the registry again. The orders
 * are built lazily, once, into a static EnumMap the first time a key is made. read maps a list of
 * slots to an array of the same length, aligned by position.
 */
package io.github.evmefen.tidypockets.inv;

import io.github.evmefen.tidypockets.config.TidyConfig;
import io.github.evmefen.tidypockets.core.ItemKey;
import io.github.evmefen.tidypockets.core.Stack;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1074;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

/** Turns the game's stacks into the planner's {@link Stack}s, ranked by a sort order. */
public final class StackKeys {
    /**
     * Filled once by ensureOrder and never cleared, so the NAME order keeps the translations as
     * they were when it was built.
     */
    private static final Map<TidyConfig.SortOrder, Map<class_1792, Integer>> ORDERS = new EnumMap<>(TidyConfig.SortOrder.class);

    private StackKeys() {}

    /** The slots' contents in the configured order; empty slots are null. */
    public static Stack[] read(List<class_1735> slots) {
        // The array has the same length and order as slots, so out[i] describes slots.get(i).
        Stack[] out = new Stack[slots.size()];
        for (int i = 0; i < out.length; i++) {
            class_1799 s = slots.get(i).method_7677();
            // Empty stacks stay null, following Stack's empty-slot rule.
            if (!s.method_7960()) out[i] = new Stack(key(s, null), s.method_7947());
        }
        return out;
    }

    /** The stack's kind, ranked by {@code order}; null means the configured order. */
    public static ItemKey key(class_1799 stack, TidyConfig.SortOrder order) {
        // Builds the orders on first use, so callers need no separate setup step.
        ensureOrder();
        var rank = ORDERS.get(order != null ? order : TidyConfig.get().sortOrder);
        // An item missing from the chosen order gets the largest rank, Integer.MAX_VALUE.
        return new ItemKey(stack.method_7909(), stack.method_57353(), stack.method_7914(),
                rank.getOrDefault(stack.method_7909(), Integer.MAX_VALUE));
    }

    /**
     * Builds the three orders once: creative (the item registry's order, which the creative
     * tabs follow), by translated name, and by id.
     */
    public static void ensureOrder() {
        // A non-empty map means all three orders were already put.
        if (!ORDERS.isEmpty()) return;
        List<class_1792> items = new ArrayList<>();
        // Registry iteration order becomes the CREATIVE ranks 0, 1, 2, and so on.
        class_7923.field_41178.forEach(items::add);
        ORDERS.put(TidyConfig.SortOrder.CREATIVE, ranks(items));
        // Sorts the same list in place. CREATIVE's ranks were already copied into their own map,
        // so this does not change them.
        items.sort(Comparator.comparing((class_1792 i) -> class_1074.method_4662(i.method_7876())));
        ORDERS.put(TidyConfig.SortOrder.NAME, ranks(items));
        // ID ranks compare the whole id string, namespace first, so a:z comes before b:a.
        items.sort(Comparator.comparing((class_1792 i) -> class_7923.field_41178.method_10221(i).toString()));
        ORDERS.put(TidyConfig.SortOrder.ID, ranks(items));
    }

    private static Map<class_1792, Integer> ranks(List<class_1792> items) {
        Map<class_1792, Integer> out = new HashMap<>();
        // A rank is the item's position in the list at the time of the call.
        for (int i = 0; i < items.size(); i++) out.put(items.get(i), i);
        return out;
    }
}
