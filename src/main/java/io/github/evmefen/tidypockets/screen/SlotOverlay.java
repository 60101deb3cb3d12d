/*
 * After vanilla draws a slot, up to three marks are layered on it. An active search query outlines
 * matching slots and darkens the rest. Locked player slots get a lock badge, and empty ones also
 * show a dimmed copy of their remembered item. Filled hotbar slots get a palette pip. Nothing is
 * drawn while there is no player.
 */
package io.github.evmefen.tidypockets.screen;

import io.github.evmefen.tidypockets.inv.Inv;
import io.github.evmefen.tidypockets.lock.SlotLocks;
import io.github.evmefen.tidypockets.palette.Palette;
import io.github.evmefen.tidypockets.tools.ContainerTools;

import net.minecraft.class_10799;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_746;

/** Draws over a slot after vanilla has drawn it. */
public final class SlotOverlay {
    /**
     * The lock badge sprite, drawn at 7x8 pixels.
     */
    private static final class_2960 LOCK = class_2960.method_60655("tidypockets", "lock");
    private SlotOverlay() {}

    public static void afterSlot(class_465<?> screen, class_332 g, class_1735 slot) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return;

        String query = ContainerTools.query(screen);
        if (query != null) {
            if (ContainerTools.matches(slot.method_7677(), query)) {
                // The 18x18 box starts one pixel up and left of the slot, so it surrounds the
                // 16x16 item area. For a slot at (8, 18) it covers (7, 17) to (25, 35).
                g.method_73198(slot.field_7873 - 1, slot.field_7872 - 1, 18, 18, 0xFFFFD84A);
            } else {
                // This translucent dark fill (alpha 0xB0) covers only the 16x16 item area, dimming
                // items that don't match the query.
                g.method_25294(slot.field_7873, slot.field_7872, slot.field_7873 + 16,
                        slot.field_7872 + 16, 0xB0202020);
            }
        }

        if (Inv.isPlayerSlot(slot, player) && SlotLocks.isLocked(Inv.index(slot))) {
            // An empty locked slot shows the item it remembers, dimmed.
            if (!slot.method_7681()) {
                class_1792 remembered = SlotLocks.remembered(Inv.index(slot));
                // With no remembered item, only the badge is drawn.
                if (remembered != null) {
                    g.method_51427(new class_1799(remembered), slot.field_7873, slot.field_7872);
                    // The gray fill is drawn after the item, so it tints the remembered item.
                    g.method_25294(slot.field_7873, slot.field_7872, slot.field_7873 + 16,
                            slot.field_7872 + 16, 0xA88B8B8B);
                }
            }
            // This sits at x+10 and y-1, so the 7-pixel badge reaches one pixel past the slot's
            // right edge.
            g.method_52706(class_10799.field_56883, LOCK, slot.field_7873 + 10, slot.field_7872 - 1, 7, 8);
        }

        if (Inv.isPlayerSlot(slot, player) && slot.method_7681() && Inv.index(slot) < 9) {
            Palette.drawPip(g, slot.field_7873, slot.field_7872, Inv.index(slot), slot.method_7677());
        }
    }
}
