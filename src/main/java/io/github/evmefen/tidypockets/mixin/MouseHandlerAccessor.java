package io.github.evmefen.tidypockets.mixin;

import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Writes the mouse handler's cached cursor position {@code xpos/ypos}
 * directly.
 */
@Mixin(class_312.class)
public interface MouseHandlerAccessor {

    /**
     * These are generated setters that write the cached fields only. No cursor movement is
     * requested elsewhere.
     */
    @Accessor("xpos")
    void tidypockets$setX(double x);

    @Accessor("ypos")
    void tidypockets$setY(double y);
}
