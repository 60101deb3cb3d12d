// Stand-in for Minecraft's GenericContainerScreenHandler: a chest or barrel menu of 9-wide rows.
package net.minecraft;

public class class_1707 extends class_1703 {
    public class_1707(int syncId, class_1661 player, class_1263 container, int rows) {
        super(syncId);
        addRows(container, rows, player);
    }
}
