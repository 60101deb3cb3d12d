// Stand-in for Minecraft's ClientPlayNetworkHandler: packets sent are recorded; packets from the
// stand-in server wait in `incoming` until the game's loop (a test or the example) handles them.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class class_634 {
    private final class_310 client;
    public final List<Object> sent = new ArrayList<>();
    public final Deque<Object> incoming = new ArrayDeque<>();

    public class_634(class_310 client) {
        this.client = client;
    }

    public void method_52787(Object packet) {
        sent.add(packet);
    }

    /** Opens the menu and its screen. */
    public void method_11143(class_3944 packet) {
        var player = client.field_1724;
        class_1703 menu = packet.method_17593().method_17434(packet.method_17592(), player.method_31548());
        player.field_7512 = menu;
        // This always opens a generic container screen, whatever the menu type; Minecraft opens
        // the screen registered for that type.
        client.method_1507(new class_476(menu, player.method_31548(), packet.method_17594()));
    }

    /** Fills the current menu when the contents are for it. */
    public void method_11153(class_2649 packet) {
        var menu = client.field_1724.field_7512;
        if (menu.field_7763 == packet.syncId()) menu.method_7610(packet.revision(), packet.contents(), packet.cursor());
    }
}
