/*
 * At the head of each class_339 render, advances the scroll easing when the widget also implements
 * SmoothScroller. This way the glide moves once per drawn frame, before the widget paints.
 */
package io.github.evmefen.tidypockets.mixin;

import io.github.evmefen.tidypockets.anim.SmoothScroller;

import net.minecraft.class_332;
import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Steps whatever smooth scroller is gliding at the top of its render.
 */
@Mixin(class_339.class)
public abstract class AbstractWidgetMixin {

    @Inject(method = "render", at = @At("HEAD"))
    private void tidypockets$stepScroll(
        final class_332 g,
        final int mx,
        final int my,
        final float dt,
        final CallbackInfo ci
    ) {
        // Widgets without SmoothScroller render unchanged.
        if (this instanceof final SmoothScroller s) s.tidypockets$step();
    }
}
