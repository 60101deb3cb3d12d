/*
 * Gives the pure timing curves for a slot: a pop scale and a five-frame puff over the same POP
 * window after a delay, and a count bump. Anims passes time already scaled by animSpeed.
 */
package io.github.evmefen.tidypockets.anim;

import net.minecraft.class_2960;

/** A slot's pop, puff and count bump. */
public final class SlotAnims {
    /** Length of a pop, in ms after its delay. */
    public static final double POP = 90;
    private static final int PUFF_FRAMES = 5;
    /**
     * 18 ms per puff frame.
     */
    private static final double PUFF_FRAME = POP / PUFF_FRAMES;

    private SlotAnims() {}

    /** The scale of a popping item: 0 before its delay, overshooting past 1, then 1 from POP on. */
    public static double popScale(double ms, double delay) {
        double p = (ms - delay) / POP;
        if (p <= 0) return 0;
        if (p >= 1) return 1;
        return Ease.backOut(p);
    }

    /** The frame of the puff over a popping slot, or -1 outside it. */
    public static int puffFrame(double ms, double delay) {
        double p = ms - delay;
        // 40 ms past the delay gives frame 2; frames run from 0 to 4.
        return p < 0 || p >= POP ? -1 : (int) (p / PUFF_FRAME);
    }

    public static class_2960 puffSprite(int frame) {
        return class_2960.method_60655("tidypockets", "puff_" + frame);
    }

    /** The scale of a count bump at progress {@code b} in [0, 1): up to 1.25 and back. */
    public static double bumpScale(double b) {
        return 1 + 0.25 * Math.sin(Math.PI * b);
    }
}
