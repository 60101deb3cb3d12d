// Stand-in for Minecraft's GameOptions: the key mappings the mod reads, and every mapping the
// controls screen lists (the game's own, then those registered through Fabric API).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

import org.lwjgl.glfw.GLFW;

public final class class_315 {
    private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60656("movement"));
    private static final class_304.class_11900 GAMEPLAY = class_304.class_11900.method_74698(class_2960.method_60656("gameplay"));

    public final class_304 field_1894 = key("key.forward", GLFW.GLFW_KEY_W, MOVEMENT);
    public final class_304 field_1881 = key("key.back", GLFW.GLFW_KEY_S, MOVEMENT);
    public final class_304 field_1913 = key("key.left", GLFW.GLFW_KEY_A, MOVEMENT);
    public final class_304 field_1849 = key("key.right", GLFW.GLFW_KEY_D, MOVEMENT);
    public final class_304 field_1903 = key("key.jump", GLFW.GLFW_KEY_SPACE, MOVEMENT);
    public final class_304 field_1832 = key("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, MOVEMENT);
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, GAMEPLAY);
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, GAMEPLAY);
    public final class_304 field_1822 = key("key.inventory", GLFW.GLFW_KEY_E, GAMEPLAY);
    public final class_304[] field_1852 = new class_304[9];
    public final class_304[] field_1839;

    public class_315() {
        for (int i = 0; i < 9; i++) field_1852[i] = key("key.hotbar." + (i + 1), GLFW.GLFW_KEY_1 + i, GAMEPLAY);
        // The game's list holds many more mappings, such as chat, drop and screenshot; here it has
        // only the fields above, then the Fabric-registered ones.
        List<class_304> all = new ArrayList<>(List.of(field_1894, field_1881, field_1913, field_1849, field_1903,
                field_1832, field_1886, field_1904, field_1822));
        all.addAll(List.of(field_1852));
        all.addAll(KeyBindingHelper.registered());
        field_1839 = all.toArray(new class_304[0]);
    }

    private static class_304 key(String id, int code, class_304.class_11900 category) {
        return new class_304(id, class_3675.class_307.field_1668, code, category);
    }
}
