/*
 * Shows seven stacks in one row being quick-moved into the 18 chest slots at staggered times while
 * a cursor sweeps along the row. A new Board gets one timed change per stack from entry on every
 * frame, starting from start and the current time. The cursor position comes from the same
 * timeline and serves both for the pointer and for the hovered slot.
 */
package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/** Shift-drag across a row: each stack crossed is quick-moved into the chest. */
public final class ShiftDragPreview extends ChestStage {
    private static final float PRESS = 800, DRAG = 950, DRAGGED = 2_150, RELEASE = 2_250, SLIDE_AT = 3_000;
    /**
     * Slots 0 to 17 are the chest; ROW is one past them, where the seven moving stacks start.
     */
    private static final int CHEST_SLOTS = 18, ROW = CHEST_SLOTS + 1, STACKS = 7;

    private class_1799[] start;

    public ShiftDragPreview(ModDef mod) { super(mod); }

    private static class_1799[] stacks() {
        class_1799[] s = empty(CHEST_SLOTS + 9 + 9);
        class_1792[] mine = { class_1802.field_8229, class_1802.field_8279, class_1802.field_8810, class_1802.field_8695,
                              class_1802.field_8176, class_1802.field_8107, class_1802.field_8583 };
        int[] n = { 9, 12, 24, 7, 14, 32, 18 };
        for (int i = 0; i < STACKS; i++) s[ROW + i] = new class_1799(mine[i], n[i]);
        s[0] = new class_1799(class_1802.field_20412, 52);
        s[1] = new class_1799(class_1802.field_8279, 20);
        s[2] = new class_1799(class_1802.field_8713, 31);
        s[5] = new class_1799(class_1802.field_8620, 16);
        s[27] = new class_1799(class_1802.field_8403);
        s[28] = new class_1799(class_1802.field_8062);
        s[33] = new class_1799(class_1802.field_8705);
        return s;
    }

    /** When the k-th stack moves: the first on the press, the rest spread over the drag. */
    private static float entry(int k) {
        // From k = 1 the moves are 200 ms apart: k = 1 gives 1050 and k = 6 gives 2050, each at
        // fraction (k - 0.5) / 6 of the cursor's sweep.
        return k == 0 ? PRESS : DRAG + (k - 0.5f) / (STACKS - 1) * (DRAGGED - DRAG);
    }

    @Override public void render(Gfx g, Ctx c, int x, int y, int w, int h) {
        boolean enabled = flag("shiftDrag", true);
        boolean fly = flag("animFly", true);
        boolean bump = flag("animCountBump", true);
        double speed = speed();

        int ox = x + (w - W) / 2;
        Panel p = new Panel(ox + WIN_X, y + 14, 7, 2, 2, false);

        backdrop(g, ox, y);
        if (!itemsReady()) { p.draw(g); noWorld(g, x, y, w, h); return; }
        if (start == null) start = stacks();

        float time = time(c, SLIDE_AT + SLIDE, enabled, fly, bump, speed);
        // Rebuilt each frame from this frame's time, speed and the two animation flags.
        Board board = new Board(start, time, speed, fly, bump);
        for (int k = 0; k < STACKS; k++) {
            int slot = ROW + k;
            // The first stack moves on the shift-click itself; the rest only with shift-drag on.
            if (k == 0 || enabled) board.change(entry(k), true,
                    s -> quickMove(s, slot, range(0, CHEST_SLOTS)));
        }

        // Cursor: in to the row, across it while held, then back out.
        float rowY = p.sy(ROW) + 9, firstX = p.sx(ROW) + 8, lastX = p.sx(ROW + STACKS - 1) + 8;
        // Before DRAG the cursor travels from its rest point to the first stack over 150 to 700
        // ms. Until RELEASE it follows the sweep, clamped at the last stack after DRAGGED, then
        // returns over 2350 to 2850 ms.
        float[] at = time < DRAG            ? path(time, 150,              ox + 180, y + 106, 700, firstX, rowY)
                   : time < RELEASE         ? new float[] { lerp(firstX, lastX, Math.min(1, (time - DRAG) / (DRAGGED - DRAG))), rowY }
                   : path(time, RELEASE + 100, lastX,                     rowY, RELEASE + 600, ox + 180, y + 106);

        int hover = -1;
        // Each hit box spans 18 px from one pixel before the slot corner; where boxes overlap the
        // later slot wins.
        for (int i = 0; i < p.size(); i++) if (at[0] >= p.sx(i) - 1 && at[0] < p.sx(i) + 17
                                            && at[1] >= p.sy(i) - 1 && at[1] < p.sy(i) + 17) hover = i;
        int over = hover;
        // The hover highlight is dropped once the slide begins.
        sliding(g, w, (time - SLIDE_AT) / SLIDE,
            () -> { p.draw(g); board.draw(g, p, time < SLIDE_AT ? over : -1); },
            () -> { p.draw(g); new Board(start, 0, speed, fly, bump).draw(g, p, -1); });

        boolean held = time >= PRESS && time < RELEASE;
        pointer(g, at[0], at[1], held ? 1 : 0);
        // The shift key lights from 200 ms before the press, and the mouse shows pressed while the
        // drag is held.
        keyAndMouse(g, c, x + w / 2f, y + KEY_Y, keyName("tidypockets.ui.key.shift"),
                    within(time, PRESS - 200, 1_700), held);
        off(g, x, y, w, h, enabled ? null : "shiftDrag");
    }
}
