/*
 * Enables the self-test only while both the system property is set and a world is loaded. It draws
 * a fixed translated caption at (4, 4) in opaque white with a shadow, and skips it during frame
 * capture so captured frames carry no caption.
 */
package io.github.evmefen.tidypockets.selftest;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Runs the self-test in a world and captions it over the HUD. */
public final class Director {
    private Director() {}

    /** The self-test runs while it is on and a world is loaded. */
    public static boolean active() {
        var mc = class_310.method_1551();
        // mc is checked for null before its world is read.
        return SelfTest.active() && mc != null && mc.field_1687 != null;
    }

    /** One caption line in the top-left corner; nothing while a frame is being captured. */
    public static void overlay(class_332 g, boolean capturing) {
        if (capturing) return;
        var mc = class_310.method_1551();
        g.method_51439(mc.field_1772, class_2561.method_43471("tidypockets.selftest.caption"), 4, 4, 0xFFFFFFFF, true);
    }
}
