/*
 * Picks a slot from the caller's options by laying their weights end to end and finding where the
 * roll lands; options must not be empty.
 */
package io.github.evmefen.tidypockets.core;

import java.util.List;

/** The random palette's pick of the slot to place from. */
public final class Dice {
    private Dice() {}

    /**
     * A slot that could be picked: how many of the new block's left and lower neighbours
     * ({@code sides}) and lower diagonals ({@code diagonals}) already came from it, and whether it
     * was the last pick.
     */
    public record Option(int slot, int sides, int diagonals, boolean repeat) {}

    /**
     * One of the options' slots, for a roll in [0, 1). Without {@code spread} every option is
     * equally likely; with it, an option's weight drops with each neighbour already using it
     * (a side neighbour counts double a diagonal) and again when it repeats the last pick.
     */
    public static int pick(List<Option> options, boolean spread, double roll) {
        double[] weight = new double[options.size()];
        double total = 0;
        for (int i = 0; i < weight.length; i++) {
            Option o = options.get(i);
            // One side neighbour, one diagonal and a repeat give 1 / (1 + 2 + 1 + 1) = 0.2 against
            // 1 for an unused option.
            weight[i] = spread ? 1.0 / (1 + 2 * o.sides() + o.diagonals() + (o.repeat() ? 1 : 0)) : 1;
            total += weight[i];
        }
        double at = roll * total;
        // The last option is outside the loop, so a roll whose remainder stays non-negative
        // through rounding still picks it.
        for (int i = 0; i < weight.length - 1; i++) {
            at -= weight[i];
            if (at < 0) return options.get(i).slot();
        }
        return options.get(weight.length - 1).slot();
    }
}
