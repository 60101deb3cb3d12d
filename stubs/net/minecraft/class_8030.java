// Stand-in for Minecraft's ScreenRect.
package net.minecraft;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;

public record class_8030(int x, int y, int w, int h) {
    /** The box around this one's corners transformed by the pose. */
    public class_8030 method_71523(Matrix3x2f pose) {
        Vector2f a = pose.transformPosition(x, y, new Vector2f()), b = pose.transformPosition(x + w, y + h, new Vector2f());
        int x0 = (int) Math.floor(Math.min(a.x, b.x)), y0 = (int) Math.floor(Math.min(a.y, b.y));
        return new class_8030(x0, y0, (int) Math.ceil(Math.max(a.x, b.x)) - x0, (int) Math.ceil(Math.max(a.y, b.y)) - y0);
    }

    public class_8030 method_49701(class_8030 o) {
        int x0 = Math.max(x, o.x), y0 = Math.max(y, o.y);
        // Boxes that don't meet give a zero-size box here; Minecraft's returns null.
        return new class_8030(x0, y0, Math.max(0, Math.min(x + w, o.x + o.w) - x0), Math.max(0, Math.min(y + h, o.y + o.h) - y0));
    }
}
