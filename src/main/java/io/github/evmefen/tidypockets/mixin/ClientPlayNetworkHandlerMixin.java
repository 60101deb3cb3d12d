/*
 * Intercepts the handler's open-screen method before any of it runs and passes the packet's two
 * values to QuickStackRunner.quietOpen. When quietOpen returns true, the method is cancelled, so
 * the game never handles that packet further.
 */
package io.github.evmefen.tidypockets.mixin;

import io.github.evmefen.tidypockets.quickstack.QuickStackRunner;

import net.minecraft.class_3944;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives a running quick stack the first refusal of each menu the server opens.
 */
@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

    @Inject(method = "onOpenScreen", at = @At("HEAD"), cancellable = true)
    private void tidypockets$quietOpen(final class_3944 packet, final CallbackInfo ci) {
        // Cancelling at HEAD skips the whole original body for this packet, not just part of it.
        if (QuickStackRunner.quietOpen(packet.method_17593(), packet.method_17592())) ci.cancel();
    }
}
