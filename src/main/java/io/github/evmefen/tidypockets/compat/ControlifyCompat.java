package io.github.evmefen.tidypockets.compat;

import java.util.List;

import net.minecraft.class_1735;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_465;

/**
 * Controller support for tidypockets shortcuts.
 *
 * <p>This version never imports Controlify API types and only provides inert defaults.
 */
public final class ControlifyCompat {
    private ControlifyCompat() {}

    public static void tick(class_310 client) {}

    public static String status() { return ""; }

    /**
     * Always false, so callers never take a controller path.
     */
    public static boolean controllerReady() { return false; }

    public static List<String> bindingIds() { return List.of(); }

    /**
     * Returns an immutable empty list for every key, including null.
     */
    public static List<String> correlated(class_304 key) { return List.of(); }

    /**
     * Always reports the binding as not made, and nothing is stored.
     */
    public static boolean bindForTest(String id, String button) { return false; }

    /** Returns true when this library consumed one controller action for {@code screen}. */
    public static boolean press(String id, class_465<?> screen, class_1735 slot) { return false; }
}
