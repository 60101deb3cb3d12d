/*
 * Accessor whose generated getters return class_759's mainHandHeight float and mainHandItem stack
 * to callers outside that class.
 */
package io.github.evmefen.tidypockets.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Read-only: the main hand's current height and item.
 */
@Mixin(class_759.class)
public interface HandRendererAccessor {

    @Accessor("mainHandHeight")
    float tidypockets$height();

    @Accessor("mainHandItem")
    class_1799 tidypockets$item();
}
