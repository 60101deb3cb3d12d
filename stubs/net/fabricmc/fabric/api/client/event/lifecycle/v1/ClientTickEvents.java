// Stand-in for Fabric API's client tick events; the game fires END_CLIENT_TICK after each tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    private ClientTickEvents() {}

    public interface EndTick {
        void onEndTick(class_310 client);
    }

    /**
     * Fabric API also has START_CLIENT_TICK and world-tick events.
     */
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(all -> client -> all.forEach(l -> l.onEndTick(client)));
}
