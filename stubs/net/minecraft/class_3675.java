// Stand-in for Minecraft's InputUtil: key kinds, bound keys, and which keys the window holds down.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public final class class_3675 {
    private class_3675() {}

    /** The kind of input a key is. */
    public enum class_307 { field_1668, field_1671, field_1672 }

    /** A bound key: its kind and code; code -1 is unbound. */
    public record class_306(class_307 type, int code) {
        public String method_1441() {
            if (code == GLFW.GLFW_KEY_UNKNOWN) return "key.keyboard.unknown";
            return type == class_307.field_1672 ? "key.mouse." + (code + 1) : "key.keyboard." + code;
        }
    }

    /** Whether the window holds this key down. */
    public static boolean method_15987(class_1041 window, int code) {
        return window.held.contains(code);
    }
}
