// Stand-in for Fabric API's key-binding helper: registered mappings join the game's controls
// (class_315.field_1839) when the options are built.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 key) {
        // A repeat is ignored here; Fabric API throws on a second registration.
        if (!REGISTERED.contains(key)) REGISTERED.add(key);
        return key;
    }

    /** What the options add to the game's own mappings. */
    public static List<class_304> registered() {
        return List.copyOf(REGISTERED);
    }
}
