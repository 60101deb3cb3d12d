/*
 * Keeps the hotbar's animation state between frames in static fields. selectorOffset follows the
 * selected slot and the glide's start, while beforeSlot records each slot's last count by seed and
 * starts a bump when it changes. The curve helpers are pure functions of progress. beforeSlot and
 * afterSlot must be paired for each slot, since pushed tells afterSlot whether to pop.
 */
package io.github.evmefen.tidypockets.anim;

import io.github.evmefen.tidypockets.config.TidyConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** The hotbar's animations: the selector glide, the count bump, and the curves the previews share. */
public final class HudAnims {
    /** Length of the selector glide and the count bump at speed 1, in ms. */
    private static final double GLIDE = 70;

    /**
     * target -1 means no slot seen yet. since starts far in the past, so the first glide has
     * already ended.
     */
    private static int target = -1;
    private static double from, since = -1e9;
    private static final Map<Integer, Integer> COUNTS = new HashMap<>();
    private static final Map<Integer, Double> BUMPS = new HashMap<>();
    private static boolean pushed;

    private HudAnims() {}

    /** Position between two slots at progress p, easing out. */
    public static double glide(double from, double to, double p) {
        double q = 1 - Math.max(0, Math.min(1, p));
        // Cubic ease-out: halfway through, p = 0.5 gives q = 0.5, so the frame is 0.875 of the way
        // there.
        return from + (to - from) * (1 - q * q * q);
    }

    /** A refilled stack's pop at progress p in [0, 1). */
    public static double popScale(double p) {
        return 1 + 0.3 * Math.sin(Math.PI * p);
    }

    /** A palette slot's roll at progress p in [0, 1). */
    public static double rollScale(double p) {
        return 1 + 0.2 * Math.sin(Math.PI * p);
    }

    /** A warned tool's shake at progress d in [0, 1), in pixels, dying out. */
    public static double shakeOffset(double d) {
        // Three full waves over d from 0 to 1, 2 px high and shrinking linearly to 0.
        return Math.sin(d * 6 * Math.PI) * 2 * (1 - d);
    }

    /** The red flash's alpha over a warned tool at progress d in [0, 1). */
    public static int shakeAlpha(double d) {
        // d = 0.25 gives alpha 120; d at 1 or beyond gives 0.
        return (int) Math.round(160 * Math.max(0, Math.min(1, 1 - d)));
    }

    /**
     * How far, in pixels, the selection frame is drawn from the selected slot: it glides from
     * where it was to a newly selected slot over 70 / animSpeed ms; 0 when settled or with
     * animHotbar off.
     */
    public static float selectorOffset() {
        var player = class_310.method_1551().field_1724;
        if (player == null) return 0;
        int selected = player.method_31548().method_67532();
        double now = Ease.now();
        // The first call adopts the current selection, so nothing glides in from slot -1.
        if (target < 0) target = selected;
        if (selected != target) {
            // Starting from the shown position means a new selection made mid-glide carries on
            // from where the frame is instead of jumping.
            from = shown(now);
            target = selected;
            since = now;
        }
        // Tracking runs even while the glide is off, so switching it on later does not glide from
        // a stale slot.
        if (!TidyConfig.get().animHotbar || !Ease.enabled()) return 0;
        // 20 px per slot. Halfway through a glide from 0 to 3, shown is 2.625, so the offset is
        // -7.5 px.
        return (float) ((shown(now) - target) * 20);
    }

    private static double shown(double now) {
        double speed = TidyConfig.get().animSpeed;
        // At speed 0 or below the frame snaps straight to the target.
        return speed <= 0 ? target : glide(from, target, (now - since) * speed / GLIDE);
    }

    /** Before a hotbar slot draws: scales its item about its centre while its count bump runs. */
    public static void beforeSlot(class_332 g, int x, int y, class_1657 player, class_1799 stack, int seed) {
        double now = Ease.now();
        int count = stack.method_7960() ? 0 : stack.method_7947();
        Integer was = COUNTS.put(seed, count);
        // was is unboxed for the compare. There is no bump on a slot's first sighting or when it
        // empties, only when it changes to a non-zero count.
        if (was != null && was != count && count > 0) BUMPS.put(seed, now);
        var cfg = TidyConfig.get();
        // A slot that never bumped uses -1e9, so b is huge and no bump draws.
        double b = (now - BUMPS.getOrDefault(seed, -1e9)) * cfg.animSpeed / GLIDE;
        pushed = cfg.animCountBump && Ease.enabled() && b >= 0 && b < 1;
        if (!pushed) return;
        float s = (float) SlotAnims.bumpScale(b);
        g.method_51448().pushMatrix().translate(x + 8, y + 8).scale(s, s).translate(-x - 8, -y - 8);
    }

    /** After the slot draws: puts the pose back as {@link #beforeSlot} found it. */
    public static void afterSlot(class_332 g, int x, int y) {
        if (pushed) g.method_51448().popMatrix();
        pushed = false;
    }
}
