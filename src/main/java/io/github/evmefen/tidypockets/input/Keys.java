/*
 * Builds each of the mod's key mappings from a short name and a default GLFW key code, all under
 * one category made from the mod's id. The static fields initialize in textual order, so CATEGORY
 * must come before the first key(...) call. ALL gathers the seven mappings so the client
 * entrypoint can register them in one pass.
 */
package io.github.evmefen.tidypockets.input;

import io.github.evmefen.tidypockets.TidyPockets;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/** The mod's key mappings, in its own category of the game's controls. */
public final class Keys {
    /**
     * Read from the platform when the class first loads. In the entrypoint, that load happens at
     * Keys.ALL, after TidyPockets.start.
     */
    private static final class_304.class_11900 CATEGORY =
            TidyPockets.platform().keyCategory(class_2960.method_60655(TidyPockets.ID, "main"));

    public static final class_304 SORT = key("sort", GLFW.GLFW_KEY_R);
    public static final class_304 LOCK = key("lock", GLFW.GLFW_KEY_LEFT_ALT);
    public static final class_304 PALETTE = key("palette", GLFW.GLFW_KEY_V);
    public static final class_304 QUICK_STACK = key("quick_stack", GLFW.GLFW_KEY_G);
    /** Unbound: Ctrl+F opens the search without it. */
    public static final class_304 SEARCH = key("search", GLFW.GLFW_KEY_UNKNOWN);
    /**
     * GLFW_KEY_UNKNOWN leaves deposit and restock with no default key until the player binds one.
     */
    public static final class_304 DEPOSIT = key("deposit", GLFW.GLFW_KEY_UNKNOWN);
    public static final class_304 RESTOCK = key("restock", GLFW.GLFW_KEY_UNKNOWN);

    /**
     * A mapping left out of this list is never registered, so a new key must be added here as
     * well.
     */
    public static final List<class_304> ALL = List.of(SORT, LOCK, PALETTE, QUICK_STACK, SEARCH, DEPOSIT, RESTOCK);

    private Keys() {}

    private static class_304 key(String name, int code) {
        // The translation key is key.tidypockets.<name>, so key("sort", ...) gives
        // key.tidypockets.sort. Every mapping here uses the same input type and category.
        return new class_304("key.tidypockets." + name, class_3675.class_307.field_1668, code, CATEGORY);
    }
}
