package io.github.evmefen.tidypockets.mixin;

import net.minecraft.class_11246;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Read-only: the GUI render state behind the graphics.
 */
@Mixin(class_332.class)
public interface GuiGraphicsExtractorAccessor {

    /**
     * This is a generated getter. If no field named guiRenderState exists, the mixin fails to
     * apply.
     */
    @Accessor("guiRenderState")
    class_11246 tidypockets$state();
}
