// Stand-in for Minecraft's ShulkerBoxScreenHandler: three rows of the box above the player's inventory.
package net.minecraft;

public class class_1733 extends class_1703 {
    public class_1733(int syncId, class_1661 player, class_1263 box) {
        super(syncId);
        addRows(box, 3, player);
    }
}
