/*
 * Adds a stored pose and derived bounds to four class_11256 implementations. Calling
 * tidypockets$pose sets both fields together. The pose() injection and the bounds() injection then
 * return them instead of the originals. Until that call, both fields stay null and both methods
 * behave unchanged.
 */
package io.github.evmefen.tidypockets.mixin;

import io.github.evmefen.tidypockets.anim.PosedPip;

import net.minecraft.class_11250;
import net.minecraft.class_11251;
import net.minecraft.class_11252;
import net.minecraft.class_11255;
import net.minecraft.class_11256;
import net.minecraft.class_8030;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Holds a substituted pose for picture-in-picture states and answers
 * {@code bounds()} with the box transformed by that pose.
 */

@Mixin({
    class_11251.class,
    class_11252.class,
    class_11255.class,
    class_11250.class
})
public abstract class PictureInPictureStateMixin implements PosedPip {

    @Unique private Matrix3x2f tidypockets$pose;

    @Unique private class_8030 tidypockets$bounds;

    @Override
    public void tidypockets$pose(final Matrix3x2fc pose) {
        // The pose is copied, so later changes to the caller's matrix leave it as stored.
        tidypockets$pose = new Matrix3x2f(pose);
        // Transform the state's box by the new pose, clipped to its scissor area if any.
        final class_11256 self = (class_11256) (Object) this;
        // The box uses x, y, width and height. With comp_4122 through comp_4125 at 10, 20, 50 and
        // 60, it becomes x 10, y 20, width 40, height 40.
        final class_8030 box = new class_8030(
            self.comp_4122(), self.comp_4123(),
            self.comp_4124() - self.comp_4122(), self.comp_4125() - self.comp_4123()
        ).method_71523(tidypockets$pose);
        tidypockets$bounds = self.comp_4128() != null ? self.comp_4128().method_49701(box) : box;
    }

    @Override
    public Matrix3x2f tidypockets$posed() {
        return tidypockets$pose;
    }

    @Inject(method = "bounds", at = @At("RETURN"), cancellable = true)
    private void tidypockets$bounds(final CallbackInfoReturnable<class_8030> cir) {
        if (tidypockets$bounds != null) cir.setReturnValue(tidypockets$bounds);
    }
}
