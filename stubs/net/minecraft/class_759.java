// Stand-in for Minecraft's HeldItemRenderer: the main hand's height and item. Implements
// HandRendererAccessor as the mixin would.
package net.minecraft;

import io.github.evmefen.tidypockets.mixin.HandRendererAccessor;

public class class_759 implements HandRendererAccessor {
    /**
     * Both stay fixed here; Minecraft updates them every tick.
     */
    private float mainHandHeight = 1;
    private class_1799 mainHandItem = class_1799.field_8037;

    @Override
    public float tidypockets$height() {
        return mainHandHeight;
    }

    @Override
    public class_1799 tidypockets$item() {
        return mainHandItem;
    }
}
