// Stand-in for Fabric API's screen events; the game fires AFTER_INIT once a screen is set up.
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ScreenEvents {
    private ScreenEvents() {}

    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    /**
     * Fabric API also has BEFORE_INIT; only AFTER_INIT is here.
     */
    public static final Event<AfterInit> AFTER_INIT = new Event<>(all -> (c, s, w, h) -> all.forEach(l -> l.afterInit(c, s, w, h)));
}
