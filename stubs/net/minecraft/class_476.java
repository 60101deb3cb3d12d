// Stand-in for Minecraft's GenericContainerScreen (chests, barrels).
package net.minecraft;

public class class_476 extends class_465<class_1703> {
    public class_476(class_1703 menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }
}
