// Stand-in for Fabric API's per-screen keyboard events: a key press reaches the screen only when
// every listener allows it.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;

public final class ScreenKeyboardEvents {
    private static final Map<class_437, Event<AllowKeyPress>> ALLOW = new WeakHashMap<>();

    private ScreenKeyboardEvents() {}

    public interface AllowKeyPress {
        boolean allowKeyPress(class_437 screen, int key, int scancode, int modifiers);
    }

    public static Event<AllowKeyPress> allowKeyPress(class_437 screen) {
        // A null screen is accepted here; Fabric API rejects it.
        return ALLOW.computeIfAbsent(screen, s -> new Event<>(all -> (sc, k, c, m) -> all.stream().allMatch(l -> l.allowKeyPress(sc, k, c, m))));
    }
}
