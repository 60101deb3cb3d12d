// Stand-in for Minecraft's BlockItem: an item that places a block. Implements BlockItemInvoker
// as the mixin would.
package net.minecraft;

import io.github.evmefen.tidypockets.mixin.BlockItemInvoker;

public class class_1747 extends class_1792 implements BlockItemInvoker {
    private final class_2248 block;

    public class_1747(class_2248 block, String path) {
        super(path, 64, 0);
        this.block = block;
    }

    @Override
    public String method_7876() {
        return "block.minecraft." + toString().substring("minecraft:".length());
    }

    @Override
    public class_2680 tidypockets$placementState(class_1750 context) {
        // This is always the block's default state, whatever the context, while the game asks the
        // block for its state and gives null when the block cannot be placed.
        return block.method_9564();
    }
}
