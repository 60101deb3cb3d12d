/*
 * Maps open progress to a scale: p = 0.5 gives 0.85 + 0.15 × 1.0877, about 1.013.
 */
package io.github.evmefen.tidypockets.anim;

/** A screen's scale as it opens. */
public final class ScreenPop {
    private ScreenPop() {}

    /** From 0.85 at p = 0, overshooting slightly, to exactly 1 at p = 1. */
    public static double scaleAt(double p) {
        return 0.85 + 0.15 * Ease.backOut(Math.min(1, Math.max(0, p)));
    }
}
