/*
 * Splits a menu's slots into the container's own and the player's by comparing each slot's
 * inventory object with the player's. It then slices the player's part by inventory index.
 * sortRegion combines these to choose, from the hovered slot, which list of slots a sort acts on.
 * Every list keeps menu order, so position i of an array read by StackKeys.read is the same slot
 * as position i of the list.
 */
package io.github.evmefen.tidypockets.inv;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1733;
import net.minecraft.class_1735;

/**
 * The regions of a menu: the container's own slots, and the player's inventory by inventory
 * index (0-8 hotbar, 9-35 main, 36-39 armor, 40 offhand).
 */
public final class Inv {
    private Inv() {}

    public enum Kind { CONTAINER, MAIN }

    /** Slots that sort together, in menu order. */
    public record Region(Kind kind, List<class_1735> slots) {}

    /**
     * The region under the hovered slot: a storage container's own slots, or the player's main
     * inventory (with the hotbar only when {@code sortHotbar}); null when nothing sortable is
     * hovered.
     */
    public static Region sortRegion(class_1703 menu, class_1735 hovered, class_1657 player, boolean sortHotbar) {
        // With no hovered slot there is no region.
        if (hovered == null) return null;
        // A non-player slot selects the container's whole side, but only in storage menus. In any
        // other menu it gives null.
        if (!isPlayerSlot(hovered, player))
            return isStorage(menu) ? new Region(Kind.CONTAINER, containerSlots(menu, player)) : null;
        int index = index(hovered);
        // Armor and offhand (index 36 and up) never sort. For example, index 4 with sortHotbar
        // false gives null, while index 20 gives the main region.
        if (index >= 36 || index < 9 && !sortHotbar) return null;
        // With sortHotbar the region spans indices 0-35, otherwise 9-35.
        return new Region(Kind.MAIN, playerSlots(menu, player, sortHotbar ? 0 : 9, 36));
    }

    /** The slot's index in its own inventory. */
    public static int index(class_1735 slot) {
        return slot.method_34266();
    }

    public static boolean isPlayerSlot(class_1735 slot, class_1657 player) {
        // An identity comparison: the slot counts as the player's only when it points to this
        // player's own inventory object.
        return slot.field_7871 == player.method_31548();
    }

    /** The menu's slots of the player's inventory whose index is in [from, to), in menu order. */
    public static List<class_1735> playerSlots(class_1703 menu, class_1657 player, int from, int to) {
        List<class_1735> out = new ArrayList<>();
        // The bounds are half-open, so from 9 and to 36 yields indices 9 through 35.
        for (class_1735 s : menu.field_7761)
            if (isPlayerSlot(s, player) && index(s) >= from && index(s) < to) out.add(s);
        return out;
    }

    /** The menu's slots that are not the player's. */
    public static List<class_1735> containerSlots(class_1703 menu, class_1657 player) {
        List<class_1735> out = new ArrayList<>();
        for (class_1735 s : menu.field_7761)
            if (!isPlayerSlot(s, player)) out.add(s);
        return out;
    }

    /** Chest, barrel and shulker box menus. */
    public static boolean isStorage(class_1703 menu) {
        return menu instanceof class_1707 || menu instanceof class_1733;
    }
}
