/*
 * Reads the first-person hand's height and displayed item from the game renderer's hand renderer,
 * casting that field to HandRendererAccessor. Both getters take the client and fetch the renderer
 * fresh on each call.
 */
package io.github.evmefen.tidypockets.selftest;

import io.github.evmefen.tidypockets.mixin.HandRendererAccessor;

import net.minecraft.class_1799;
import net.minecraft.class_310;

/** Reads the first-person hand's rendered state through HandRendererAccessor. */
final class HandProbe {
    private HandProbe() {}

    private static Object renderer(class_310 mc) {
        return mc.field_1773.field_4012;
    }

    static float height(class_310 mc) {
        return ((HandRendererAccessor) renderer(mc)).tidypockets$height();
    }

    static class_1799 shown(class_310 mc) {
        return ((HandRendererAccessor) renderer(mc)).tidypockets$item();
    }
}
