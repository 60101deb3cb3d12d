package io.github.evmefen.tidypockets.mixin;

import net.minecraft.class_11246;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * The first stratum drawn after the blur.
 */
@Mixin(class_11246.class)
public interface GuiRenderStateAccessor {

    /**
     * This is a generated getter for the field firstStratumAfterBlur in class_11246.
     */
    @Accessor("firstStratumAfterBlur")
    int tidypockets$firstStratumAfterBlur();
}
