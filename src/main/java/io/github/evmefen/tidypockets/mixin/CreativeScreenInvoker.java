package io.github.evmefen.tidypockets.mixin;

import net.minecraft.class_1761;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@code selectTab} to change the creative tab.
 */
@Mixin(class_481.class)
public interface CreativeScreenInvoker {

    /**
     * Mixin generates the body. It calls class_481's selectTab with the given tab.
     */
    @Invoker("selectTab")
    void tidypockets$selectTab(class_1761 tab);
}
