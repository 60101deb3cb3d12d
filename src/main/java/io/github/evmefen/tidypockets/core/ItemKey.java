/*
 * Bases equality and hash on item and components only, so keys that differ in maxCount or rank
 * count as one kind, as ClickPlanner's totals map needs.
 */
package io.github.evmefen.tidypockets.core;

import java.util.Objects;

/**
 * One kind of item: two stacks are the same kind when their item and components are equal.
 * Also carries what the planner needs: the most one slot holds, and the kind's sort position
 * ({@code rank}, lower first).
 */
public record ItemKey(Object item, Object components, int maxCount, int rank) {
    @Override
    public boolean equals(Object o) {
        // item must be non-null; components may be null.
        return o instanceof ItemKey k && item.equals(k.item) && Objects.equals(components, k.components);
    }

    @Override
    public int hashCode() {
        return Objects.hash(item, components);
    }
}
