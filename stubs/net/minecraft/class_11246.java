// Stand-in for Minecraft's GuiRenderState. Implements GuiRenderStateAccessor as the mixin would.
package net.minecraft;

import io.github.evmefen.tidypockets.mixin.GuiRenderStateAccessor;

public class class_11246 implements GuiRenderStateAccessor {
    private int firstStratumAfterBlur;

    @Override
    public int tidypockets$firstStratumAfterBlur() {
        return firstStratumAfterBlur;
    }
}
