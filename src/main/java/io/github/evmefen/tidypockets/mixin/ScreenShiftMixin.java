/*
 * A mixin on class_310 whose body is empty, so it adds nothing.
 */
package io.github.evmefen.tidypockets.mixin;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_310.class)
public abstract class ScreenShiftMixin {}
