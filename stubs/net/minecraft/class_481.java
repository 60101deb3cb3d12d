// Stand-in for Minecraft's CreativeInventoryScreen over the player's menu, showing one tab.
// Implements CreativeScreenInvoker as the mixin would.
package net.minecraft;

import io.github.evmefen.tidypockets.mixin.CreativeScreenInvoker;

public class class_481 extends class_465<class_1703> implements CreativeScreenInvoker {
    private class_1761 tab = new class_1761("inventory", true);

    public class_481(class_1657 player) {
        // This uses the player's own menu, while Minecraft's creative screen builds its own
        // creative menu.
        super(player.field_7498, player.method_31548(), class_2561.method_43471("itemGroup.inventory"));
    }

    public boolean method_47424() {
        return tab.inventory();
    }

    @Override
    public void tidypockets$selectTab(class_1761 tab) {
        this.tab = tab;
    }
}
