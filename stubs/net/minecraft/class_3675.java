// Stand-in for Minecraft's InputUtil: key kinds, bound keys, and which keys the window holds down.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public final class class_3675 {
    private class_3675() {}

    /** The kind of input a key is. */
    public enum class_307 { field_1668, field_1671, field_1672 }

    /** A bound key: its kind and code; code -1 is unbound. */
    public record class_306(class_307 method_1442, int method_1444) {
        /** The key's translation key; keyboard keys are named by their GLFW name or code. */
        public String method_1441() {
            if (method_1444 == GLFW.GLFW_KEY_UNKNOWN) return "key.keyboard.unknown";
            if (method_1442 == class_307.field_1672) return "key.mouse." + (method_1444 + 1);
            // Codes 32 to 96 become their lowercase character, others stay numeric; Minecraft
            // names keys like left shift in words.
            String name = method_1444 >= 32 && method_1444 < 97 ? String.valueOf((char) Character.toLowerCase(method_1444)) : String.valueOf(method_1444);
            return "key.keyboard." + name;
        }
    }

    /** Whether the window holds this key down. */
    public static boolean method_15987(class_1041 window, int code) {
        return window.held.contains(code);
    }
}
