/*
 * Injects into class_11256's pose() so that implementors of PosedPip return their stored matrix in
 * place of the normal result.
 */
package io.github.evmefen.tidypockets.mixin;

import io.github.evmefen.tidypockets.anim.PosedPip;

import net.minecraft.class_11256;

import org.joml.Matrix3x2f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Answers {@code pose} with the substituted pose once one has been set.
 */
@Mixin(class_11256.class)
public interface PictureInPictureStateInterfaceMixin {

    @Inject(method = "pose", at = @At("RETURN"), cancellable = true)
    private void tidypockets$pose(final CallbackInfoReturnable<Matrix3x2f> cir) {
        // A null from tidypockets$posed means no pose was set, so the original return value
        // stands.
        if (this instanceof final PosedPip p && p.tidypockets$posed() != null) {
            cir.setReturnValue(p.tidypockets$posed());
        }
    }
}
