// Stand-in for Minecraft's PlayerScreenHandler: crafting, armor, main inventory, hotbar and
// offhand. A quick move goes between the main inventory and the hotbar.
package net.minecraft;

import java.util.List;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 player) {
        super(0);
        class_1277 crafting = new class_1277(5);
        method_7621(new class_1735(crafting, 0, 154, 28));
        for (int i = 1; i < 5; i++) method_7621(new class_1735(crafting, i, 98 + (i - 1) % 2 * 18, 18 + (i - 1) / 2 * 18));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(player, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 27; i++) method_7621(new class_1735(player, 9 + i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(player, i, 8 + i * 18, 142));
        method_7621(new class_1735(player, 40, 77, 62));
    }

    @Override
    protected List<class_1735> quickMoveTargets(class_1735 from) {
        // Only slots of the same inventory count, so armor and offhand move only to the hotbar and
        // crafting slots move nowhere, while the game sends them to the whole inventory and
        // equipment to the armor slots.
        int i = from.method_34266();
        int lo = i < 9 ? 9 : 0, hi = i < 9 ? 36 : 9;
        return field_7761.stream().filter(s -> s.field_7871 == from.field_7871
                && s.method_34266() >= lo && s.method_34266() < hi).toList();
    }
}
