/*
 * Hooks class_329's hotbar and slot drawing. Around the second blitSprite call in
 * renderItemHotbar, a matrix is pushed and translated by HudAnims.selectorOffset(), then popped.
 * The gliding flag pairs that push with exactly one pop across the post-call and RETURN hooks.
 * Each slot draw is bracketed by HudAnims.beforeSlot and afterSlot, and Palette then draws a pip.
 * After the whole render, the director overlay is drawn while both SelfTest and Director report
 * active.
 */
package io.github.evmefen.tidypockets.mixin;

import io.github.evmefen.tidypockets.anim.HudAnims;
import io.github.evmefen.tidypockets.palette.Palette;
import io.github.evmefen.tidypockets.selftest.Director;
import io.github.evmefen.tidypockets.selftest.SelfTest;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The per-slot hotbar animations, the key pips, and the selector glide.
 */
@Mixin(class_329.class)
public abstract class HudMixin {

    /**
     * Whether the selector glide currently holds a pushed matrix; the selector
     * blit is shifted by the glide offset while it is open.
     */
    @Unique private boolean tidypockets$gliding;
    /**
     * Ordinal 1 picks the second blitSprite call, so only that draw is shifted, horizontally, by
     * the offset.
     */
    @Inject(
        method = "renderItemHotbar",
        at = @At(value = "INVOKE", ordinal = 1, target = "Lnet/minecraft/client/gui/GuiGraphics;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V")
    )
    private void tidypockets$glideSelector(final class_332 g, final class_9779 dt, final CallbackInfo ci) {
        g.method_51448().pushMatrix();
        g.method_51448().translate(HudAnims.selectorOffset(), 0.0f);
        tidypockets$gliding = true;
    }

    @Inject(method = "renderItemHotbar", at = @At(value = "INVOKE", ordinal = 1, shift = At.Shift.AFTER, target = "Lnet/minecraft/client/gui/GuiGraphics;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V"))
    private void tidypockets$glideSelectorEnd(final class_332 g, final class_9779 dt, final CallbackInfo ci) {
        tidypockets$endGlide(g);
    }

    /**
     * A fallback pop, in case the method returns without reaching the post-blit hook. If that hook
     * already ran, the flag is false and nothing is popped.
     */
    @Inject(method = "renderItemHotbar", at = @At("RETURN"))
    private void tidypockets$glideSelectorReturn(final class_332 g, final class_9779 dt, final CallbackInfo ci) {
        tidypockets$endGlide(g);
    }

    /**
     * Close the pushed matrix, but only if the glide is actually open, so the
     * matrix stack stays balanced.
     */
    @Unique
    private void tidypockets$endGlide(final class_332 g) {
        if (tidypockets$gliding) g.method_51448().popMatrix();
        tidypockets$gliding = false;
    }

    /**
     * The showcase's in-GUI overlay while the self-test director runs.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void tidypockets$showcaseOverlay(final class_332 g, final class_9779 dt, final CallbackInfo ci) {
        if (SelfTest.active() && Director.active()) {
            Director.overlay(g, false);
        }
    }

    @Inject(method = "renderSlot", at = @At("HEAD"))
    private void tidypockets$slotHead(final class_332 g, final int x, final int y, final class_9779 dt, final class_1657 p, final class_1799 stack, final int seed, final CallbackInfo ci) {
        HudAnims.beforeSlot(g, x, y, p, stack, seed);
    }

    @Inject(method = "renderSlot", at = @At("RETURN"))
    private void tidypockets$slotReturn(final class_332 g, final int x, final int y, final class_9779 dt, final class_1657 p, final class_1799 stack, final int seed, final CallbackInfo ci) {
        // The pip is drawn only after HudAnims.afterSlot has finished with the slot.
        HudAnims.afterSlot(g, x, y);
        Palette.drawHudPip(g, x, y, p, stack);
    }
}
