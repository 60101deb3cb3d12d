// Stand-in for Fabric API's per-screen mouse events: a click reaches the screen only when every
// listener allows it; the after listeners hear it once the screen has handled it.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;

public final class ScreenMouseEvents {
    private static final Map<class_437, Event<AllowMouseClick>> ALLOW = new WeakHashMap<>();
    private static final Map<class_437, Event<AfterMouseClick>> AFTER = new WeakHashMap<>();

    private ScreenMouseEvents() {}

    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, double mouseX, double mouseY, int button);
    }

    public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        return ALLOW.computeIfAbsent(screen, s -> new Event<>(all -> (sc, x, y, b) -> all.stream().allMatch(l -> l.allowMouseClick(sc, x, y, b))));
    }

    public interface AfterMouseClick {
        void afterMouseClick(class_437 screen, double mouseX, double mouseY, int button);
    }

    public static Event<AfterMouseClick> afterMouseClick(class_437 screen) {
        return AFTER.computeIfAbsent(screen, s -> new Event<>(all -> (sc, x, y, b) -> all.forEach(l -> l.afterMouseClick(sc, x, y, b))));
    }
}
