package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/** Drag-to-collect preview: the cursor carries cobblestone along one
 *  inventory row. With the option on, every cobblestone stack it crosses
 *  is gathered onto the cursor. With it off, the drag spreads the carried
 *  stack over the crossed slots that are empty or already cobblestone, as
 *  vanilla does, and the leftover stays on the cursor. */
public final class CollectDragPreview extends ChestStage {

    /**
     * Timeline in the units returned by time(): press, drag from the first to the last trail slot,
     * release, then the window slides out over the last 300 of the loop.
     */
    private static final float PRESS = 800f, DRAG = 950f, DRAGGED = 2150f;
    private static final float RELEASE = 2350f, SLIDE_AT = 3200f;
    /**
     * The trail is slots 10 to 16 of the 27-slot inventory, and PATH[i] belongs to slot FIRST + i.
     */
    private static final int FIRST = 10, SLOTS = 7;
    private static final int HELD = 24;

    /** Cobblestone counts along the trail; entries below one leave the slot empty. */
    private static final int[] PATH = {8, 6, -1, 9, 0, 7, 4};
    /** Inventory before the drag, built once items are available. */
    private class_1799[] start;

    public CollectDragPreview(ModDef d) { super(d); }

    /** The inventory in its state just before the drag. */
    private static class_1799[] stacks() {
        class_1799[] s = empty(27);
        for (int i = 0; i < SLOTS; i++)
            if (PATH[i] > 0) s[FIRST + i] = new class_1799(class_1802.field_20412, PATH[i]);
        // This runs after the trail loop, so slot 12, which PATH leaves empty, holds a different
        // item. Neither mode takes from it or spreads onto it.
        s[12] = new class_1799(class_1802.field_8279, 5);

        class_1792[] junk = {class_1802.field_8583, class_1802.field_8229,
            class_1802.field_8620, class_1802.field_8810,
            class_1802.field_8713, class_1802.field_8695,
            class_1802.field_8107, class_1802.field_8606};
        // None of these slots lies on the trail (10 to 16).
        int[] junkSlots = {1, 4, 7, 9, 17, 19, 22, 25};
        int[] junkCounts = {21, 8, 13, 30, 16, 5, 27, 11};
        for (int i = 0; i < junkSlots.length; i++) s[junkSlots[i]] = new class_1799(junk[i], junkCounts[i]);
        return s;
    }

    /** When trail entry `k` is crossed: the first at the start of the drag,
     *  the rest spread over the drag. */
    private static float entry(int k) {
        // Entry k is crossed halfway between slots k-1 and k. Entry 1 falls at 1050 and entry 6 at
        // 2050, matching the pointer's lerp from DRAG to DRAGGED.
        return k == 0 ? DRAG : DRAG + (k - 0.5f) / 6f * (DRAGGED - DRAG);
    }

    @Override public void render(Gfx g, Ctx c, int x, int y, int w, int h) {
        boolean on = flag("collectDrag", true);
        boolean pulse = flag("animCountBump", true);
        double rate = speed();
        int ox = x + (w - W) / 2, wx = ox + WIN_X, wy = y + 28;
        backdrop(g, ox, y);
        if (!itemsReady()) { window(g, wx, wy, false); noWorld(g, x, y, w, h); return; }
        if (start == null) start = stacks();
        float loop = SLIDE_AT + SLIDE, t = time(c, loop, on, pulse, rate);

        class_1799 cobble = new class_1799(class_1802.field_20412);
        Board b = new Board(start, t, rate, false, pulse);

        /* Option on: each crossed cobblestone slot empties onto the cursor.
         * Option off: crossed slots that are empty or cobblestone join the
         * vanilla spread. */
        int[] held = {HELD};
        List<Integer> spread = new ArrayList<>();
        for (int k = 0; k < SLOTS; k++) {
            int slot = FIRST + k;
            if (on) {
                if (k == 0) continue;                 // the first slot is collected together with the second
                int[] cells = k == 1 ? new int[] {FIRST, slot} : new int[] {slot};
                for (int cell : cells)
                    b.change(entry(k), false, s -> {
                    // Empty slots and slot 12's other item are skipped. The collected counts
                    // 8+6+9+7+4 raise the held 24 to 58 once every change has run.
                    if (!s[cell].method_31574(class_1802.field_20412)) return;
                    held[0] += s[cell].method_7947();
                    s[cell] = class_1799.field_8037;
                });
            } else if (t >= entry(k)) {
                // Option off works from the pre-drag stacks. A slot joins only while more items
                // are held than slots are chosen, so each share is at least one. A full drag picks
                // slots 10, 11, 13, 14, 15 and 16.
                class_1799 cur = start[slot];
                if ((cur.method_7960() || cur.method_31574(class_1802.field_20412))
                        && held[0] > spread.size()) spread.add(slot);
            }
        }
        /* Release: every spread slot gets an even share, the rest stays held. */
        boolean drag = spread.size() > 1 && t < RELEASE;
        // Six slots give 24 / 6 = 4 each with none left held. Five slots would give 4 each and
        // leave 4 held.
        int per = spread.isEmpty() ? 0 : HELD / spread.size();
        // && binds tighter than ||: the shares apply while dragging, or after release if any slot
        // was chosen.
        if (drag || !spread.isEmpty() && t >= RELEASE) {
            held[0] = HELD - per * spread.size();
            b.change(RELEASE, false, s -> { for (int k : spread) {
                class_1799 cur = s[k];
                s[k] = cobble.method_46651((cur.method_7960() ? 0 : cur.method_7947()) + per);
            } });
        }
        /* While dragging, the spread slots show their pending shares. */
        class_1799[] hovered = drag ? copy(b.item) : null;
        if (hovered != null) for (int k : spread) {
            class_1799 cur = start[k];
            hovered[k] = cobble.method_46651((cur.method_7960() ? 0 : cur.method_7947()) + per);
        }

        float ty = slotY(wy, FIRST) + 9;          // row of the trail
        float tx = slotX(wx, FIRST) + 8;
        float tail = slotX(wx, FIRST + SLOTS - 1) + 8;   // last slot crossed
        float px, py;
        if (t < DRAG) { float[] a = path(t, 100f, ox + 180, y + 106, 700f, tx, ty); px = a[0]; py = a[1]; }
        else if (t < RELEASE) { float p = Math.min(1f, (t - DRAG) / (DRAGGED - DRAG));
            px = lerp(tx, tail, p); py = ty; }
        else { float[] a = path(t, 2500f, tail, ty, 3000f, ox + 180, y + 106);
            px = a[0]; py = a[1]; }

        /* The slot under the pointer, while the window has not started to slide. */
        int over = -1;
        // The hit box is the 16-pixel slot plus one pixel on each side. A later slot wins on
        // overlap.
        for (int i = 0; i < 27 && t < SLIDE_AT; i++) if (px >= slotX(wx, i) - 1
                && px < slotX(wx, i) + 17 && py >= slotY(wy, i) - 1
                && py < slotY(wy, i) + 17) over = i;
        // Effectively final copy for the lambda.
        int fover = over;
        float v = (t - SLIDE_AT) / SLIDE;
        sliding(g, w, v, () -> {
            window(g, wx, wy, false);
            if (hovered != null) {
                if (fover >= 0) highlight(g, slotX(wx, fover), slotY(wy, fover), false);
                for (int k : spread) g.rect(slotX(wx, k), slotY(wy, k), 16, 16, 0x80ffffff);
                for (int i = 0; i < 27; i++) stack(g, hovered[i], slotX(wx, i), slotY(wy, i), 1);
                if (fover >= 0) highlight(g, slotX(wx, fover), slotY(wy, fover), true);
            } else b.draw(g, i -> slotX(wx, i), i -> slotY(wy, i), fover);
        }, () -> {
            window(g, wx, wy, false);
            for (int i = 0; i < 27; i++) stack(g, start[i], slotX(wx, i), slotY(wy, i), 1);
        });
        if (t >= SLIDE_AT + 150f) held[0] = HELD;   // full stack again halfway through the slide

        // An empty hand mid-drag still shows one cobblestone, and the count is replaced by the
        // zero label below.
        class_1799 carried = held[0] > 0 ? cobble.method_46651(held[0])
            : drag ? cobble : class_1799.field_8037;
        boolean pressed = t >= PRESS && t < RELEASE;
        carried(g, carried, px, py);
        pointer(g, px, py, pressed ? 1 : 0);
        carriedCount(g, carried, px, py, held[0] > 0 ? null
            : "" + class_124.field_1054 + "0");
        mouse(g, false, x + w / 2f, y + KEY_Y, pressed);
        // Shows the off notice only when collecting is off.
        off(g, x, y, w, h, on ? null : "collectDrag");
    }
}
