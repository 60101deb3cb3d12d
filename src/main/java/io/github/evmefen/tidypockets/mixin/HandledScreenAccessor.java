/*
 * Exposes four private fields of the container screen as getters, reached by casting the screen to
 * this interface.
 */
package io.github.evmefen.tidypockets.mixin;

import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Read-only: the slot under the mouse in a container screen, and where its background sits.
 */
@Mixin(class_465.class)
public interface HandledScreenAccessor {

    /**
     * This is a generated getter; null when no slot is hovered.
     */
    @Accessor("focusedSlot")
    class_1735 tidypockets$hovered();

    /**
     * x and y mark the background's top-left corner. Slot positions are offsets from it, which is
     * why Game.hover adds them to these values.
     */
    @Accessor("x")
    int tidypockets$x();

    @Accessor("y")
    int tidypockets$y();

    @Accessor("backgroundWidth")
    int tidypockets$backgroundWidth();
}
