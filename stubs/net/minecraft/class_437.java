// Stand-in for Minecraft's Screen: its children, drawables and selectables, focus, and the
// routing of keys, characters and clicks to the focused child. Implements ScreenAccessor as the
// mixin would.
package net.minecraft;

import io.github.evmefen.tidypockets.mixin.ScreenAccessor;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public class class_437 implements class_4069, class_4068, ScreenAccessor {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789, field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> renderables = new ArrayList<>();
    private final List<class_6379> narratables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        field_22785 = title;
    }

    /** Sets the screen up for a window of this size. */
    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        renderables.clear();
        narratables.clear();
        method_25426();
    }

    protected void method_25426() {}

    @Override
    public class_364 method_25399() {
        return focused;
    }

    @Override
    public void method_25395(class_364 focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25404(int key, int scancode, int modifiers) {
        // Escape always closes the screen here; Minecraft's Screen closes only when
        // shouldCloseOnEsc allows it, and also moves focus on Tab and the arrow keys.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(key, scancode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25402(double x, double y, int button) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(x, y, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        for (class_4068 r : List.copyOf(renderables)) r.method_25394(g, mouseX, mouseY, delta);
    }

    @Override
    public List<class_364> tidypockets$children() {
        return children;
    }

    @Override
    public List<class_4068> tidypockets$renderables() {
        return renderables;
    }

    @Override
    public List<class_6379> tidypockets$narratables() {
        return narratables;
    }
}
