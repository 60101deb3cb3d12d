// Stand-in for Minecraft's DrawContext (GuiGraphics). Nothing is rendered: each draw call is
// recorded, with its position through the current pose, in `draws` for tests to read. Text is
// 6 px a character. Implements GuiGraphicsExtractorAccessor as the mixin would.
package net.minecraft;

import io.github.evmefen.tidypockets.mixin.GuiGraphicsExtractorAccessor;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 implements GuiGraphicsExtractorAccessor {
    /** One draw call: what kind, of what (an item stack, a sprite or texture id, or text), where, how big, what colour. */
    public record Draw(String kind, Object what, float x, float y, int w, int h, int color) {}

    public final List<Draw> draws = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(64);
    private final class_11246 guiRenderState = new class_11246();
    private int stratum;

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    private void record(String kind, Object what, int x, int y, int w, int h, int color) {
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        draws.add(new Draw(kind, what, p.x, p.y, w, h, color));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Reversed corners give a negative width or height here; Minecraft's fill swaps them
        // first.
        record("fill", null, x1, y1, x2 - x1, y2 - y1, color);
    }

    public void method_73198(int x, int y, int w, int h, int color) {
        record("outline", null, x, y, w, h, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        record("item", stack, x, y, 16, 16, -1);
    }

    public void method_51431(class_327 font, class_1799 stack, int x, int y, String count) {
        // Always recorded, with the stack's count when no text is given; Minecraft draws only a
        // count other than 1 or the given text, plus durability and cooldown bars.
        record("decorations", count != null ? count : String.valueOf(stack.method_7947()), x, y, 16, 16, -1);
    }

    public void method_52706(class_10799 pipeline, class_2960 sprite, int x, int y, int w, int h) {
        record("sprite", sprite, x, y, w, h, -1);
    }

    public void method_25290(class_10799 pipeline, class_2960 texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        record("texture", texture, x, y, w, h, -1);
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        record("text", text, x, y, font.method_1727(text), 9, color);
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        method_51433(font, text.getString(), x, y, color, shadow);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        record("scissor", null, x1, y1, x2 - x1, y2 - y1, -1);
    }

    public void method_44380() {
        record("unscissor", null, 0, 0, 0, 0, -1);
    }

    /** Later draws go on a new layer, above the earlier ones. */
    public void method_71048() {
        stratum++;
    }

    @Override
    public class_11246 tidypockets$state() {
        return guiRenderState;
    }
}
