/*
 * Gathers the game calls the mod makes into static helpers that keep no state. The key and mouse
 * checks read a mapping's bound key through the KeyMappingAccessor mixin and compare its type and
 * code with an event. The held-key and shift checks poll the client window each time they are
 * called. The other helpers pass calls on to the player or a stack, or build a value from position
 * arithmetic.
 */
package io.github.evmefen.tidypockets;

import io.github.evmefen.tidypockets.input.KeyEvt;
import io.github.evmefen.tidypockets.input.MouseEvt;
import io.github.evmefen.tidypockets.mixin.KeyMappingAccessor;

import java.util.Objects;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;

/** The game's API as the mod uses it, in one place, so a change of game version is mended here. */
public final class Compat {
    private Compat() {}

    /** The mapping is bound to this keyboard key. */
    public static boolean matches(class_304 mapping, KeyEvt key) {
        // The cast works only while the KeyMappingAccessor mixin is applied to class_304.
        var bound = ((KeyMappingAccessor) mapping).tidypockets$key();
        // An unbound mapping carries GLFW_KEY_UNKNOWN. Excluding it keeps a key event with that
        // same code from matching every unbound keyboard mapping.
        return bound.method_1442() == class_3675.class_307.field_1668 && bound.method_1444() != GLFW.GLFW_KEY_UNKNOWN
                && bound.method_1444() == key.key();
    }

    /** The mapping is bound to this mouse button. */
    public static boolean matchesMouse(class_304 mapping, MouseEvt click) {
        var bound = ((KeyMappingAccessor) mapping).tidypockets$key();
        // There is no unbound check here: only a mapping whose key type is field_1672 can match,
        // and then only on an equal button number.
        return bound.method_1442() == class_3675.class_307.field_1672 && bound.method_1444() == click.button();
    }

    /** The mapping's key or button is held down now. */
    public static boolean isHeld(class_304 mapping) {
        int code = ((KeyMappingAccessor) mapping).tidypockets$key().method_1444();
        // An unknown code is rejected before the window is polled, so an unbound mapping always
        // reads as not held.
        return code != GLFW.GLFW_KEY_UNKNOWN && class_3675.method_15987(class_310.method_1551().method_22683(), code);
    }

    /** Hands a key press to a text field, with GLFW's modifier bits. */
    public static boolean keyPressed(class_342 box, KeyEvt key) {
        return box.method_25404(key.key(), key.scancode(), key.modifiers());
    }

    public static boolean shiftDown() {
        var window = class_310.method_1551().method_22683();
        // Either shift key counts.
        return class_3675.method_15987(window, GLFW.GLFW_KEY_LEFT_SHIFT) || class_3675.method_15987(window, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    /** A message over the hotbar. */
    public static void overlay(class_1657 player, class_2561 text) {
        player.method_7353(text, true);
    }

    /** How far the player reaches blocks. */
    public static double blockRange(class_1657 player) {
        return player.method_55754();
    }

    public static boolean inBlockRange(class_1657 player, class_2338 pos) {
        return player.method_56093(pos, 0);
    }

    /** The half block beyond the face a shulker box at {@code pos} opens towards, which its lid needs. */
    public static class_238 shulkerLidBox(class_2338 pos, class_2350 facing) {
        // Centre is the block centre moved 0.75 along facing; the facing axis gets half-size 0.25
        // and the others 0.5. With steps (0, 1, 0) at pos (0, 0, 0): centre (0.5, 1.25, 0.5), so
        // the box runs from (0, 1, 0) to (1, 1.5, 1).
        double x = pos.method_10263() + 0.5 + facing.method_10148() * 0.75;
        double y = pos.method_10264() + 0.5 + facing.method_10164() * 0.75;
        double z = pos.method_10260() + 0.5 + facing.method_10165() * 0.75;
        double hx = facing.method_10148() != 0 ? 0.25 : 0.5;
        double hy = facing.method_10164() != 0 ? 0.25 : 0.5;
        double hz = facing.method_10165() != 0 ? 0.25 : 0.5;
        return new class_238(x - hx, y - hy, z - hz, x + hx, y + hy, z + hz);
    }

    /** A hash that agrees with equal items and components, whatever the count. */
    public static int stackHash(class_1799 stack) {
        // The count is left out, so 3 and 40 of one item with equal components hash alike,
        // matching how ItemKey treats kinds.
        return Objects.hash(stack.method_7909(), stack.method_57353());
    }

    /** Gives the stack the enchantment glint. */
    public static void glint(class_1799 stack) {
        stack.method_57379(class_9334.field_49641, true);
    }

    /** A splash potion of healing; {@code loose} makes it a stronger one: the same item, other components. */
    public static class_1799 splashPotion(boolean loose) {
        class_1799 s = new class_1799(class_1802.field_8436);
        // Only the string component differs, so both stacks hold the same item but are different
        // kinds for ItemKey and stackHash.
        s.method_57379(class_9334.field_49651, loose ? "minecraft:strong_healing" : "minecraft:healing");
        return s;
    }
}
