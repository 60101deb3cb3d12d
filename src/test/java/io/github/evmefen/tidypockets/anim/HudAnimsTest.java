/*
 * Calls HudAnims in the order the hotbar rendering does: a selector glide after the selected slot
 * changes, a pose change that beforeSlot applies and afterSlot undoes when a slot's count changes,
 * and the palette pip. Timing rests on real sleeps, so the checks need the glide settled after 90
 * ms and the count bump still running after 30 ms.
 */
package io.github.evmefen.tidypockets.anim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.evmefen.tidypockets.Game;
import io.github.evmefen.tidypockets.config.TidyConfig;
import io.github.evmefen.tidypockets.palette.Palette;

import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix3x2f;
import org.junit.jupiter.api.Test;

/** What HudMixin's handlers call, at the points the injections fire in the hotbar's rendering. */
class HudAnimsTest {
    @Test
    void selectorGlidesToTheNewSlot() throws InterruptedException {
        class_310 mc = Game.world();
        var inv = mc.field_1724.method_31548();
        inv.method_61496(2);
        // Right after the first selection the offset reads zero; only the later change from 2 to 6
        // is checked for a glide.
        assertEquals(0, HudAnims.selectorOffset());
        inv.method_61496(6);
        // Four slots to the right gives -80, that is -20 per slot, within 2 for the time already
        // passed.
        assertEquals(-80, HudAnims.selectorOffset(), 2);
        Thread.sleep(90);
        assertEquals(0, HudAnims.selectorOffset(), 1e-4);

        // With hotbar animation off, a change of slot starts no glide at all.
        TidyConfig.get().animHotbar = false;
        inv.method_61496(1);
        assertEquals(0, HudAnims.selectorOffset());
    }

    @Test
    void aCountChangeBumpsTheSlotAndThePoseComesBackWithThePip() throws InterruptedException {
        class_310 mc = Game.world();
        var inv = mc.field_1724.method_31548();
        inv.method_5447(0, Game.stack(class_1802.field_20412, 5));
        var g = new class_332();
        HudAnims.beforeSlot(g, 10, 20, mc.field_1724, inv.method_5438(0), 1);
        // A slot seen for the first time leaves the pose at identity.
        assertEquals(new Matrix3x2f(), new Matrix3x2f(g.method_51448()));
        HudAnims.afterSlot(g, 10, 20);

        inv.method_5447(0, Game.stack(class_1802.field_20412, 6));
        HudAnims.beforeSlot(g, 10, 20, mc.field_1724, inv.method_5438(0), 1);
        HudAnims.afterSlot(g, 10, 20);
        // The count went from 5 to 6 on the previous frame, so 30 ms later beforeSlot still
        // changes the matrix.
        Thread.sleep(30);
        HudAnims.beforeSlot(g, 10, 20, mc.field_1724, inv.method_5438(0), 1);
        assertNotEquals(new Matrix3x2f(), new Matrix3x2f(g.method_51448()));
        HudAnims.afterSlot(g, 10, 20);
        // afterSlot must undo exactly what beforeSlot applied, or every later draw in the hotbar
        // would carry the bump.
        assertEquals(new Matrix3x2f(), new Matrix3x2f(g.method_51448()));

        // Marking hotbar slot 0 in the palette makes drawHudPip draw the dice sprite over it.
        Palette.press(mc.field_1724, 0, false);
        Palette.drawHudPip(g, 10, 20, mc.field_1724, inv.method_5438(0));
        assertTrue(g.draws.stream().anyMatch(d -> class_2960.method_60655("tidypockets", "dice").equals(d.what())));
    }
}
