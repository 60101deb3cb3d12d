/*
 * Gives each slot of a sorted region its pop delay; the slot at column 3, row 2 starts after 40
 * ms.
 */
package io.github.evmefen.tidypockets.anim;

/** The sort pop's wave: each slot starts a little after the one up and to the left of it. */
public final class SortPop {
    private SortPop() {}

    /** Start delay of the pop in the slot at (col, row), in ms: 8 per step along the diagonal. */
    public static double delay(int col, int row) {
        return (col + row) * 8.0;
    }
}
