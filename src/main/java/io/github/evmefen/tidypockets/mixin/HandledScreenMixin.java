/*
 * Hooks the start and the end of drawSlot for every slot a container screen draws. Whatever
 * Anims.beforeSlot does therefore applies to the game's own drawing of that slot. At the end,
 * Anims.afterSlot runs and then SlotOverlay draws on top of the finished slot.
 */
package io.github.evmefen.tidypockets.mixin;

import io.github.evmefen.tidypockets.anim.Anims;
import io.github.evmefen.tidypockets.screen.SlotOverlay;

import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Around each slot a container screen draws: the sort pop, then the overlays.
 */
@Mixin(class_465.class)
public abstract class HandledScreenMixin {

    @Inject(method = "drawSlot", at = @At("HEAD"))
    private void tidypockets$beforeSlot(final class_332 g, final class_1735 slot, final CallbackInfo ci) {
        Anims.beforeSlot(g, slot);
    }

    @Inject(method = "drawSlot", at = @At("TAIL"))
    private void tidypockets$afterSlot(final class_332 g, final class_1735 slot, final CallbackInfo ci) {
        Anims.afterSlot(g, slot);
        // Runs after Anims.afterSlot, so overlays draw last. The cast through Object lets the
        // mixin class refer to itself as the target screen type.
        SlotOverlay.afterSlot((class_465<?>) (Object) this, g, slot);
    }
}
