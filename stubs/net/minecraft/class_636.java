// Stand-in for Minecraft's ClientPlayerInteractionManager with the server's part: clicks apply to
// the player's menu and are written back to the container behind it; using a container block
// opens its menu, as a server would, by sending an open-screen and the contents.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_636 {
    private final class_310 client;
    /** The containers behind each menu the server opened, by sync id. */
    private final Map<Integer, List<class_1263>> open = new HashMap<>();
    private int nextId;

    public class_636(class_310 client) {
        this.client = client;
    }

    public void method_2906(int syncId, int slotId, int button, class_1713 type, class_1657 player) {
        class_1703 menu = player.field_7512;
        if (menu.field_7763 != syncId) return;
        menu.method_7593(slotId, button, type, player);
        int i = 0;
        for (class_1263 inv : open.getOrDefault(syncId, List.of()))
            for (int k = 0; k < inv.method_5439(); k++) inv.method_5447(k, menu.field_7761.get(i++).method_7677());
    }

    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        var level = client.field_1687;
        class_2338 pos = hit.method_17777();
        class_2680 state = level.method_8320(pos);
        class_2248 block = state.method_26204();
        if (!(level.method_8321(pos) instanceof class_2586 be)) return class_1269.field_5811;
        if (block instanceof class_2281 && class_2281.method_9756(level, pos)) return class_1269.field_5811;
        List<class_1263> parts = new ArrayList<>(List.of(be));
        if (block instanceof class_2281 && state.method_11654(class_2281.field_10770) != class_2745.field_12569) {
            class_2338 other = pos.method_10093(class_2281.method_9758(state));
            if (level.method_8321(other) instanceof class_2586 half) {
                if (state.method_11654(class_2281.field_10770) == class_2745.field_12574) parts.add(half);
                else parts.add(0, half);
            }
        }
        int syncId = ++nextId;
        open.put(syncId, parts);
        class_3917<?> type = block instanceof class_2480 ? class_3917.field_17344
                : parts.size() == 2 ? class_3917.field_17327 : class_3917.field_17326;
        List<class_1799> contents = new ArrayList<>();
        for (class_1263 inv : parts)
            for (int k = 0; k < inv.method_5439(); k++) contents.add(inv.method_5438(k));
        for (int k = 0; k < 36; k++) contents.add(k < 27 ? player.method_31548().method_5438(9 + k) : player.method_31548().method_5438(k - 27));
        var net = client.method_1562();
        // The title here is always the chest key; a Minecraft server names the menu after its
        // block entity, such as a barrel or shulker box.
        net.incoming.add(new class_3944(syncId, type, class_2561.method_43471("container.chest")));
        net.incoming.add(new class_2649(syncId, 1, contents, class_1799.field_8037));
        return class_1269.field_5812;
    }
}
