package io.github.evmefen.tidypockets.mixin;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Read-only: the bound {@code InputConstants.Key} of a key mapping.
 */
@Mixin(class_304.class)
public interface KeyMappingAccessor {

    /**
     * This is a generated getter. It returns the mapping's current bound key.
     */
    @Accessor("key")
    class_3675.class_306 tidypockets$key();
}
