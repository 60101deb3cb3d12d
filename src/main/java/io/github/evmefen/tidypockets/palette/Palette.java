/*
 * Holds nine static flags, one per hotbar slot. press changes them and the draw methods read them.
 * drawPip checks the random setting, the stack and the flag. drawHudPip finds the hotbar index
 * holding the given stack object and forwards to drawPip. The flags belong to no player or world,
 * so they persist until pressed again.
 */
package io.github.evmefen.tidypockets.palette;

import io.github.evmefen.tidypockets.config.TidyConfig;

import net.minecraft.class_10799;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * The hotbar slots the random palette places from. A press marks or unmarks one slot. With
 * shift, a press on an unmarked slot marks every hotbar slot holding a block at once, and on a
 * marked slot clears the whole palette.
 */
public final class Palette {
    private static final class_2960 DICE = class_2960.method_60655("tidypockets", "dice");
    /**
     * Indexed by hotbar slot 0-8; a press with any other index throws.
     */
    private static final boolean[] MARKED = new boolean[9];

    private Palette() {}

    public static void press(class_1657 player, int index, boolean shift) {
        if (!shift) {
            MARKED[index] = !MARKED[index];
            return;
        }
        // For example, shift on an unmarked slot with blocks in slots 0 and 3 marks exactly those
        // two, even if the pressed slot holds no block. Shift on a marked slot makes fill false
        // and clears all nine.
        boolean fill = !MARKED[index];
        for (int i = 0; i < 9; i++)
            MARKED[i] = fill && player.method_31548().method_5438(i).method_7909() instanceof class_1747;
    }

    /** The dice pip in the top-left corner of a marked hotbar slot at (x, y). */
    public static void drawPip(class_332 g, int x, int y, int index, class_1799 stack) {
        if (!TidyConfig.get().randomEnabled || stack.method_7960() || !MARKED[index]) return;
        // Draws a 7x7 sprite one pixel up and to the left of the slot's corner.
        g.method_52706(class_10799.field_56883, DICE, x - 1, y - 1, 7, 7);
    }

    /** The pip on the HUD hotbar, for the slot of the player's hotbar holding {@code stack}. */
    public static void drawHudPip(class_332 g, int x, int y, class_1657 player, class_1799 stack) {
        if (player == null) return;
        for (int i = 0; i < 9; i++)
            if (player.method_31548().method_5438(i) == stack) drawPip(g, x, y, i, stack);
    }
}
