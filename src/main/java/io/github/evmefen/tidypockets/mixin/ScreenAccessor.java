/*
 * Gives direct access to three of a screen's private lists. The mod adds its own buttons and
 * search field by appending to children and renderables.
 */
package io.github.evmefen.tidypockets.mixin;

import java.util.List;

import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessors for a screen's children, narratables and renderables lists.
 */
@Mixin(class_437.class)
public interface ScreenAccessor {

    /**
     * These return the screen's own lists, not copies, so edits change what the screen holds.
     */
    @Accessor("children")
    List<class_364> tidypockets$children();

    /**
     * Adding a widget here only makes it draw. It must also be in children to receive clicks and
     * focus, which is why the mod adds to both.
     */
    @Accessor("renderables")
    List<class_4068> tidypockets$renderables();

    @Accessor("narratables")
    List<class_6379> tidypockets$narratables();
}
