// Replacement for the maker's profetsettings library (not served here), written from its callers:
// the drawing calls preview scenes make, drawn through the game's DrawContext.
package io.github.evmefen.profetsettings;

import java.util.Locale;

import net.minecraft.class_10799;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class Gfx {
    /** The library's own text faces. */
    public enum Face { FIVE_B }

    public final class_310 mc;
    public final class_332 g;
    /** Opacity applied to fills. */
    public float alpha = 1;

    public Gfx(class_332 g, class_310 mc) {
        this.g = g;
        this.mc = mc;
    }

    public void pushTranslate(float x, float y) {
        g.method_51448().pushMatrix().translate(x, y);
    }

    /** Pushes a scale about (cx, cy). */
    public void pushScale(float cx, float cy, float sx, float sy) {
        g.method_51448().pushMatrix().translate(cx, cy).scale(sx, sy).translate(-cx, -cy);
    }

    public void pop() {
        g.method_51448().popMatrix();
    }

    public void translate(float x, float y) {
        g.method_51448().translate(x, y);
    }

    public void scale(float sx, float sy) {
        g.method_51448().scale(sx, sy);
    }

    public void blit(class_2960 texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        g.method_25290(class_10799.field_56883, texture, x, y, u, v, w, h, texW, texH);
    }

    public void sprite(class_2960 sprite, int x, int y, int w, int h) {
        g.method_52706(class_10799.field_56883, sprite, x, y, w, h);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int a = Math.round((color >>> 24) * alpha);
        g.method_25294(x1, y1, x2, y2, a << 24 | color & 0xFFFFFF);
    }

    public void rect(int x, int y, int w, int h, int color) {
        fill(x, y, x + w, y + h, color);
    }

    public void frame(int x, int y, int w, int h, int color) {
        g.method_73198(x, y, w, h, color);
    }

    public void outline(int x, int y, int w, int h, int color) {
        frame(x, y, w, h, color);
    }

    public void item(class_1799 stack, int x, int y) {
        g.method_51427(stack, x, y);
    }

    public void itemDecorations(class_1799 stack, int x, int y) {
        itemDecorations(stack, x, y, null);
    }

    public void itemDecorations(class_1799 stack, int x, int y, String text) {
        g.method_51431(mc.field_1772, stack, x, y, text);
    }

    public void nextStratum() {
        g.method_71048();
    }

    public float width(Face face, String text, float fs) {
        return text.length() * fs * 0.6f;
    }

    /** A keycap with the key a mapping is bound to, centred on cx. */
    public void binding(class_304 mapping, float cx, int y, float fs, boolean pressed) {
        String label = mapping.method_16007().getString().toUpperCase(Locale.ROOT);
        keycap(label, Math.round(cx - (width(Face.FIVE_B, label, fs) + 14) / 2), y, fs, pressed);
    }

    /** A keycap: a dark box with the label, a pixel lower while pressed. */
    public void keycap(String label, int x, int y, float fs, boolean pressed) {
        int w = (int) Math.ceil(width(Face.FIVE_B, label, fs)) + 14, dy = pressed ? 1 : 0;
        rect(x, y + dy, w, 14, pressed ? 0xFF5A5654 : 0xFF3A3634);
        g.method_51433(mc.field_1772, label, x + 7, y + 3 + dy, 0xFFFFFFFF, false);
    }

    public void vanilla(String text, int x, int y, int color, boolean shadow) {
        g.method_51433(mc.field_1772, text, x, y, color, shadow);
    }

    public int vanillaWidth(String text) {
        return mc.field_1772.method_1727(text);
    }

    public void clip(int x, int y, int w, int h) {
        g.method_44379(x, y, x + w, y + h);
    }

    public void unclip() {
        g.method_44380();
    }
}
