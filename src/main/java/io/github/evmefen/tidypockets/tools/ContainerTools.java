/*
 * Keeps at most one search field per container screen, in a weak map, and adds or removes that
 * field directly in the screen's widget lists. query and matches let other code filter stacks by
 * the field's text. deposit asks QuickStack.pick which main-inventory stacks to quick-move.
 * restock tracks container counts itself while it queues pickup clicks, because in safe mode those
 * clicks land only on later ticks.
 */
package io.github.evmefen.tidypockets.tools;

import io.github.evmefen.tidypockets.config.TidyConfig;
import io.github.evmefen.tidypockets.core.ItemKey;
import io.github.evmefen.tidypockets.core.QuickStack;
import io.github.evmefen.tidypockets.inv.ClickSender;
import io.github.evmefen.tidypockets.inv.Inv;
import io.github.evmefen.tidypockets.inv.StackKeys;
import io.github.evmefen.tidypockets.lock.SlotLocks;
import io.github.evmefen.tidypockets.mixin.HandledScreenAccessor;
import io.github.evmefen.tidypockets.mixin.ScreenAccessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_465;
import net.minecraft.class_746;

/** The container screen's search field, and the deposit and restock actions. */
public final class ContainerTools {
    /**
     * An entry exists exactly while that screen's search is open; searchOpen reports its presence.
     */
    private static final Map<class_465<?>, class_342> SEARCH = new WeakHashMap<>();

    private ContainerTools() {}

    public static boolean searchOpen(class_465<?> screen) {
        return SEARCH.containsKey(screen);
    }

    /** Opens a focused search field over the screen's title row, or closes it. */
    public static void toggleSearch(class_465<?> screen) {
        var lists = (ScreenAccessor) screen;
        // remove both reads and closes, so a non-null field means the search was open.
        class_342 field = SEARCH.remove(screen);
        if (field != null) {
            lists.tidypockets$children().remove(field);
            lists.tidypockets$renderables().remove(field);
            // Clears the focus only when the removed field held it, so any other focused widget
            // keeps it.
            if (screen.method_25399() == field) screen.method_25395(null);
            return;
        }
        // Closing works even with search turned off in the config; only opening is refused.
        if (!TidyConfig.get().search) return;
        var at = (HandledScreenAccessor) screen;
        // The field is 110 by 12, placed 2 right of and 14 above the background's corner. For
        // example, x 100 and y 50 give (102, 36).
        field = new class_342(class_310.method_1551().field_1772, at.tidypockets$x() + 2, at.tidypockets$y() - 14,
                110, 12, class_2561.method_43471("tidypockets.ui.search"));
        SEARCH.put(screen, field);
        lists.tidypockets$children().add(field);
        lists.tidypockets$renderables().add(field);
        // Focused at once so typing goes straight into the field.
        screen.method_25395(field);
    }

    /** Gives the open search field the focus. */
    public static void focusSearch(class_465<?> screen) {
        class_342 field = SEARCH.get(screen);
        if (field != null) screen.method_25395(field);
    }

    /** The search text, or null while the search is closed. */
    public static String query(class_465<?> screen) {
        class_342 field = SEARCH.get(screen);
        // Open but empty, the query is an empty string, not null, and matches then accepts every
        // non-empty stack.
        return field == null ? null : field.method_1882();
    }

    /** A non-empty stack whose name contains the query, ignoring case. */
    public static boolean matches(class_1799 stack, String query) {
        // Locale.ROOT keeps case folding the same whatever the system locale is.
        return !stack.method_7960() && stack.method_7964().getString().toLowerCase(Locale.ROOT)
                .contains(query.toLowerCase(Locale.ROOT));
    }

    /** Quick-moves each unlocked main-inventory stack whose kind the container holds; the hotbar stays. */
    public static void deposit(class_465<?> screen) {
        class_1703 menu = screen.method_17577();
        class_746 player = class_310.method_1551().field_1724;
        // Only storage menus qualify, and a missing player also stops the deposit.
        if (player == null || !Inv.isStorage(menu)) return;
        Set<ItemKey> held = new HashSet<>();
        for (class_1735 c : Inv.containerSlots(menu, player))
            if (c.method_7681()) held.add(StackKeys.key(c.method_7677(), null));
        List<class_1735> main = Inv.playerSlots(menu, player, 9, 36);
        List<QuickStack.Own<ItemKey>> own = new ArrayList<>();
        for (class_1735 s : main)
            own.add(s.method_7681() ? new QuickStack.Own<>(StackKeys.key(s.method_7677(), null), SlotLocks.isLocked(Inv.index(s))) : null);
        // Each picked position becomes one quick-move click through ClickSender, so in safe mode
        // these queue.
        for (int i : QuickStack.pick(held, own)) ClickSender.send(menu, main.get(i), 0, class_1713.field_7794);
    }

    /**
     * Tops up the player's stacks, hotbar first, from matching container stacks: each pull picks
     * the container stack up, drops it on the player's stack, and puts back what did not fit.
     */
    public static void restock(class_465<?> screen) {
        class_1703 menu = screen.method_17577();
        class_746 player = class_310.method_1551().field_1724;
        if (player == null || !Inv.isStorage(menu)) return;
        // Like sorting, only with an empty carried stack and no earlier click batch still in progress.
        if (!menu.method_34255().method_7960() || ClickSender.busy()) return;
        List<class_1735> chest = Inv.containerSlots(menu, player);
        // Counts as the queued clicks will leave them, since in safe mode they land later.
        int[] left = chest.stream().mapToInt(c -> c.method_7677().method_7947()).toArray();
        List<class_1735> mine = Inv.playerSlots(menu, player, 0, 9);
        // Hotbar slots 0-8 come first, then main 9-35, so the hotbar fills first. Armor and
        // offhand are never restocked.
        mine.addAll(Inv.playerSlots(menu, player, 9, 36));
        for (class_1735 s : mine) {
            class_1799 own = s.method_7677();
            // room is max size minus count; for example, 64 - 40 gives 24. An empty own stack
            // never enters the loop.
            int room = own.method_7914() - own.method_7947();
            for (int j = 0; j < chest.size() && room > 0 && !own.method_7960(); j++) {
                class_1799 there = chest.get(j).method_7677();
                // Skips container slots already drained by earlier pulls, and stacks that fail the
                // method_31577 check against own.
                if (left[j] == 0 || !class_1799.method_31577(there, own)) continue;
                // For example, room 24 with left 40 pulls 24 in three clicks and leaves 16. With
                // left 10, it pulls 10 in two clicks, room becomes 14, and later slots are tried.
                int pull = Math.min(room, left[j]);
                ClickSender.send(menu, chest.get(j), 0, class_1713.field_7790);
                ClickSender.send(menu, s, 0, class_1713.field_7790);
                // The third click returns the remainder only when some stays on the cursor,
                // leaving the cursor empty for the next pull.
                if (pull < left[j]) ClickSender.send(menu, chest.get(j), 0, class_1713.field_7790);
                left[j] -= pull;
                room -= pull;
            }
        }
    }
}
