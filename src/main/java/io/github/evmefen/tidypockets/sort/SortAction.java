/*
 * Sorts the region under the cursor: reads its stacks, gets a target layout and click list from
 * ClickPlanner, and hands the clicks to ClickSender. When the main inventory is sorted without the
 * hotbar, empty locked hotbar slots are first refilled from main slots holding their remembered
 * item, and the planner sees those main slots as empty. Slots whose planned stack differs from the
 * start are then animated, and a sound can play.
 */
package io.github.evmefen.tidypockets.sort;

import io.github.evmefen.tidypockets.anim.Anims;
import io.github.evmefen.tidypockets.config.Conflicts;
import io.github.evmefen.tidypockets.config.TidyConfig;
import io.github.evmefen.tidypockets.core.ClickPlanner;
import io.github.evmefen.tidypockets.core.Stack;
import io.github.evmefen.tidypockets.inv.ClickSender;
import io.github.evmefen.tidypockets.inv.Creative;
import io.github.evmefen.tidypockets.inv.Inv;
import io.github.evmefen.tidypockets.inv.StackKeys;
import io.github.evmefen.tidypockets.lock.SlotLocks;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.class_1109;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_465;
import net.minecraft.class_746;

/**
 * Sorts the hovered region with planned clicks and plays the sort animation and sound.
 */
public final class SortAction {
    private SortAction() {}

    /**
     * Returns false without clicking when sorting is off, Conflicts.sorting is set, there is no
     * player, the creative items tab is open, the menu's carried stack is not empty, ClickSender
     * is busy, or no region fits the hovered slot. Otherwise it returns true, even when the plan
     * moves nothing.
     */
    public static boolean trySort(class_465<?> screen, class_1735 hovered) {
        var cfg = TidyConfig.get();
        var mc = class_310.method_1551();
        class_746 player = mc.field_1724;

        if (!cfg.sortEnabled || Conflicts.sorting || player == null) return false;
        if (Creative.tab(screen) == Creative.Tab.ITEMS) return false;

        class_1703 menu = screen.method_17577();
        if (!menu.method_34255().method_7960() || ClickSender.busy()) return false;

        Inv.Region region = Inv.sortRegion(menu, hovered, player, cfg.sortHotbar);
        if (region == null) return false;

        // Refill empty locked hotbar slots with their remembered items first.
        Set<class_1735> taken = region.kind() == Inv.Kind.MAIN && !cfg.sortHotbar ? pullRemembered(menu, player) : Set.of();

        List<class_1735> slots = region.slots();
        Stack[] before = StackKeys.read(slots);
        // In safe mode the refill's clicks are only queued: plan as if the slots it takes from were empty.
        for (int i = 0; i < before.length; i++) if (taken.contains(slots.get(i))) before[i] = null;
        boolean[] locked = new boolean[slots.size()];
        if (region.kind() != Inv.Kind.CONTAINER) {
            // Container slots are never treated as locked; player slots look up their lock by
            // inventory index.
            for (int i = 0; i < locked.length; i++) locked[i] = SlotLocks.isLocked(Inv.index(slots.get(i)));
        }

        ClickPlanner.Plan plan = ClickPlanner.plan(before, locked);
        ClickSender.clicks(menu, slots, plan.clicks());

        boolean[] moved = new boolean[slots.size()];
        boolean any = false;
        for (int i = 0; i < moved.length; i++) {
            // A slot counts as moved when its planned stack differs from its starting stack. A
            // main slot drained by the refill that the plan leaves empty therefore counts as
            // unmoved.
            moved[i] = !Objects.equals(before[i], plan.target()[i]);
            any |= moved[i];
        }

        Anims.sorted(slots, moved);
        if (cfg.sortSound) {
            // The first float is 1.35 when any slot moved and 1.7 when none did.
            mc.method_1483().method_4873(class_1109.method_4757(class_3417.field_34376, any ? 1.35f : 1.7f, 0.45f));
        }
        return true;
    }

    /**
     * For each empty locked hotbar slot that remembers an item, moves the
     * largest matching stack from an unlocked main inventory slot into it.
     * Returns the main slots it takes from.
     */
    private static Set<class_1735> pullRemembered(class_1703 menu, class_746 player) {
        Set<class_1735> taken = new HashSet<>();
        var hotbar = Inv.playerSlots(menu, player, 0, 9);
        var main = Inv.playerSlots(menu, player, 9, 36);
        for (class_1735 h : hotbar) {
            if (h.method_7681() || !SlotLocks.isLocked(Inv.index(h))) continue;
            class_1792 want = SlotLocks.remembered(Inv.index(h));
            if (want == null) continue;
            class_1735 best = null;
            for (class_1735 m : main) {
                // Skips main slots already used for an earlier hotbar slot, locked ones, and ones
                // without the wanted item, so each main slot feeds at most one hotbar slot.
                if (taken.contains(m) || SlotLocks.isLocked(Inv.index(m)) || !m.method_7677().method_31574(want)) continue;
                // The strict comparison keeps the first of several equal-count stacks.
                if (best == null || m.method_7677().method_7947() > best.method_7677().method_7947()) best = m;
            }
            if (best == null) continue;
            taken.add(best);
            // Two button-0 clicks of the same type lift the chosen stack and then drop it into the
            // empty hotbar slot.
            ClickSender.send(menu, best, 0, class_1713.field_7790);
            ClickSender.send(menu, h, 0, class_1713.field_7790);
        }
        return taken;
    }
}
