/*
 * Supplies the millisecond clock, the on switch taken from animSpeed, and the two easing curves
 * the other animation classes build on.
 */
package io.github.evmefen.tidypockets.anim;

import io.github.evmefen.tidypockets.config.TidyConfig;

/** The shared animation clock and easing. */
public final class Ease {
    /** Time constant of {@link #approach} at speed 1, in ms. */
    private static final double TAU = 50;

    private Ease() {}

    /** Animations are on: the speed setting is above 0. */
    public static boolean enabled() {
        return TidyConfig.get().animSpeed > 0;
    }

    /** Milliseconds on a monotonic clock. */
    public static double now() {
        return System.nanoTime() / 1e6;
    }

    /** Ease-out-back over p in [0, 1]: 0 to 1, overshooting to about 1.1 on the way. */
    public static double backOut(double p) {
        double c = 1.70158, q = p - 1;
        // Ends are exact: p = 0 gives 1 - 2.70158 + 1.70158 = 0, and p = 1 gives 1.
        return 1 + (c + 1) * q * q * q + c * q * q;
    }

    /**
     * Moves {@code cur} toward {@code target} over {@code dt} ms, exponentially, so the result
     * does not depend on how the time is split into frames. Never passes the target.
     */
    public static double approach(double cur, double target, double dt, double speed) {
        // Negative dt is clamped, so it moves nothing. With dt 50 at speed 1, k = 1 - e^-1, about
        // 0.632 of the gap.
        double k = 1 - Math.exp(-Math.max(0, dt) * speed / TAU);
        if (k >= 1) return target;
        double next = cur + (target - cur) * k;
        // If rounding carries next past the target, the two gaps have opposite signs and the
        // target is returned instead.
        return (target - next) * (target - cur) < 0 ? target : next;
    }
}
