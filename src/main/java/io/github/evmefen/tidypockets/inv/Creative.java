/*
 * Sorts a screen into one of three cases: not the creative screen at all, the creative screen's
 * inventory tab, or any other creative tab. It does this with a type check and one query on the
 * creative screen.
 */
package io.github.evmefen.tidypockets.inv;

import net.minecraft.class_437;
import net.minecraft.class_481;

/** Which part of the creative screen is showing. */
public final class Creative {
    private Creative() {}

    public enum Tab { NONE, INVENTORY, ITEMS }

    /** NONE for every screen but the creative one; INVENTORY on its inventory tab; ITEMS on the others. */
    public static Tab tab(class_437 screen) {
        if (!(screen instanceof class_481 creative)) return Tab.NONE;
        return creative.method_47424() ? Tab.INVENTORY : Tab.ITEMS;
    }
}
