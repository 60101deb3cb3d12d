/*
 * Finds where items went in a change and draws them in flight. moves pairs gaining slots with
 * losing ones, stays gives what a destination shows meanwhile, and item draws one frame. Both
 * arrays must be the same length and hold empty stacks rather than null.
 */
package io.github.evmefen.tidypockets.anim;

import io.github.evmefen.profetsettings.Gfx;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;

/** Stacks flying from the slot they left to the slot they joined. */
public final class FlyAnims {
    private FlyAnims() {}

    /**
     * {@code {from, to}} for each slot that gained items, paired with the first slot that lost
     * items of the same kind.
     */
    public static List<int[]> moves(class_1799[] before, class_1799[] after) {
        List<int[]> out = new ArrayList<>();
        for (int to = 0; to < after.length; to++) {
            // A slot gains when it holds more than before of the same kind, or any count after
            // holding another kind or nothing. For example, 5 becoming 8 of one kind is a gain.
            if (count(after[to]) <= (same(before[to], after[to]) ? count(before[to]) : 0)) continue;
            for (int from = 0; from < before.length; from++) {
                if (from == to || before[from].method_7960() || !class_1799.method_31577(before[from], after[to])) continue;
                // The source must have lost items or changed kind; the lowest such index wins, and
                // each destination gets one source.
                if (count(after[from]) < count(before[from]) || !same(before[from], after[from])) {
                    out.add(new int[] { from, to });
                    break;
                }
            }
        }
        return out;
    }

    /** What the destination shows until the flight lands: its old stack when the same kind, else nothing. */
    public static class_1799 stays(class_1799 before, class_1799 after) {
        return same(before, after) ? before : class_1799.field_8037;
    }

    /** Draws the stack {@code progress} of the way from one slot to the other, eased. */
    public static void item(Gfx g, class_1799 stack, int fx, int fy, int tx, int ty, double progress) {
        float p = (float) Math.max(0, Math.min(1, progress));
        // Smoothstep: 0.25 becomes 0.15625, 0.5 stays 0.5, and motion starts and stops gently.
        p = p * p * (3 - 2 * p);
        g.pushTranslate(fx + (tx - fx) * p, fy + (ty - fy) * p);
        g.item(stack, 0, 0);
        g.pop();
    }

    private static boolean same(class_1799 a, class_1799 b) {
        return !a.method_7960() && !b.method_7960() && class_1799.method_31577(a, b);
    }

    private static int count(class_1799 s) {
        return s.method_7960() ? 0 : s.method_7947();
    }
}
