package io.github.evmefen.tidypockets.mixin;

import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Reaches the block state a placement context would place.
 */
@Mixin(class_1747.class)
public interface BlockItemInvoker {

    /**
     * Mixin generates the body. It calls class_1747's getPlacementState with the given context.
     */
    @Invoker("getPlacementState")
    class_2680 tidypockets$placementState(class_1750 context);
}
