// Stand-in for Minecraft's KeyBinding: a named binding in a category, bound to one key, with its
// pressed state. Implements KeyMappingAccessor as the mixin would.
package net.minecraft;

import io.github.evmefen.tidypockets.mixin.KeyMappingAccessor;

public class class_304 implements KeyMappingAccessor {
    /** A controls-screen category. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }

    private final String id;
    private final class_11900 category;
    private class_3675.class_306 key;
    private boolean pressed;
    private int timesPressed;

    public class_304(String id, class_3675.class_307 type, int code, class_11900 category) {
        // Unlike Minecraft's constructor, nothing is registered in a global id map.
        this.id = id;
        this.category = category;
        this.key = new class_3675.class_306(type, code);
    }

    public String method_1431() {
        return id;
    }

    public class_11900 method_74195() {
        return category;
    }

    public boolean method_1434() {
        return pressed;
    }

    /** Holds the key down or lets it go; each press also counts once for method_1436. */
    public void method_23481(boolean down) {
        // Minecraft's setPressed only sets the flag and counts presses elsewhere, in
        // KeyBinding.onKeyPressed; here each press is counted.
        if (down && !pressed) timesPressed++;
        pressed = down;
    }

    /** Takes one counted press, if any. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1415() {
        return key.method_1444() == -1;
    }

    public void method_1422(class_3675.class_306 bound) {
        key = bound;
    }

    /** The bound key's name, as the controls screen shows it. */
    public class_2561 method_16007() {
        return class_2561.method_43471(key.method_1441());
    }

    @Override
    public class_3675.class_306 tidypockets$key() {
        return key;
    }
}
