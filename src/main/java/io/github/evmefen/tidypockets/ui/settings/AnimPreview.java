/*
 * Draws a looping preview with several parts: a chest panel whose stacks change at fixed times, a
 * pointer that follows waypoints and pulses on clicks, a carried stack, a hotbar selector gliding
 * between slots, and an input hint for each phase. Every part is rebuilt each frame from the one
 * clock t returned by time(). From SLIDE_AT on, sliding() moves from the animated board to a fresh
 * board at time 0. The fly, count-bump and hotbar flags, together with the speed, decide which
 * effects play.
 */
package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;
import io.github.evmefen.tidypockets.anim.HudAnims;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * Preview for the animation settings: three shift-clicks move stacks, one
 * stack is picked up and placed item by item, then hotbar keys switch the
 * selected slot.
 */
public final class AnimPreview extends ChestStage {
    private static final float SLIDE_AT = 5150f;
    private static final float EVERY = 400f;
    /**
     * Phase times in t's units: the clicks fall at 550, 1000 and 1450, TAKE at 2150, the
     * placements at 2500, 2720 and 2940, PUT at 3200, and the keys at 3600, 3950, 4300 and 4650,
     * all before SLIDE_AT at 5150.
     */
    private static final float TAKE = EVERY * 5f + 150f;
    private static final float PUT = EVERY * 8f;

    private static final float[] CLICKS = {EVERY + 150f, EVERY * 2.5f, EVERY * 3.625f};
    private static final float[] PLACES = {EVERY * 6.25f, EVERY * 6.8f, EVERY * 7.35f};
    private static final float[] KEYS = {EVERY * 9f, EVERY * 9.875f, EVERY * 10.75f, EVERY * 11.625f};
    private static final int[] FROM = {10, 12, 14};
    /** Selected hotbar slot after each hotbar key press. */
    private static final int[] PICKS = {4, 7, 2, 0};

    private static final int CHEST_SLOTS = 9;
    /**
     * TARGET is slot 7 and SOURCE is slot 16. Both start with the same item, 5 and 9 of it, so
     * TARGET ends at 8 and SOURCE comes back with 6.
     */
    private static final int TARGET = CHEST_SLOTS - 2;
    private static final int SOURCE = 16;

    /**
     * Built on the first render that has items ready, then reused for every later frame.
     */
    private class_1799[] start;
    private class_1799[] bar;

    public AnimPreview(ModDef mod) {
        super(mod);
    }

    private static class_1799[] stacks() {
        class_1799[] s = empty(18);
        s[0] = new class_1799(class_1802.field_20412, 40);
        s[1] = new class_1799(class_1802.field_8279, 20);
        s[TARGET] = new class_1799(class_1802.field_8620, 5);
        s[FROM[0]] = new class_1799(class_1802.field_8279, 9);
        s[FROM[1]] = new class_1799(class_1802.field_8695, 14);
        s[FROM[2]] = new class_1799(class_1802.field_8229, 12);
        s[SOURCE] = new class_1799(class_1802.field_8620, 9);
        return s;
    }

    private static class_1799[] hand() {
        class_1799[] b = empty(9);
        class_1792[] items = {class_1802.field_8371, class_1802.field_8403, class_1802.field_8475, class_1802.field_8102, class_1802.field_8176,
                class_1802.field_8810, class_1802.field_20412, class_1802.field_8705};
        int[] slot = {0, 1, 2, 3, 4, 5, 7, 8};
        int[] count = {1, 1, 1, 1, 11, 38, 52, 1};
        // Hotbar slot 6 stays empty because the slot list skips it.
        for (int i = 0; i < slot.length; i++) b[slot[i]] = new class_1799(items[i], count[i]);
        return b;
    }

    private void hud(Gfx g, int hx, int y, float t, double spd) {
        int sel = 0;
        double from = 0, to = 0;
        float at = -1e9f;
        int k = 0;
        // Each press already passed restarts the glide from wherever the previous glide had
        // reached at that moment, so quick presses chain from mid-way. Before any press, at lies
        // far in the past and the selector rests on slot 0.
        while (k < KEYS.length && t >= KEYS[k]) {
            from = HudAnims.glide(from, to, spd > 0 ? Math.min(1.0, (KEYS[k] - at) * spd / 70.0) : 1.0);
            sel = PICKS[k];
            to = sel;
            at = KEYS[k];
            k++;
        }
        // Progress since the last press, reaching 1 after 70/spd units. With spd 1 and t = 3635 it
        // is (3635 - 3600) / 70 = 0.5. A speed of 0 or less jumps straight to the target.
        double frac = spd > 0 ? Math.min(1.0, Math.max(0, (t - at) * spd / 70.0)) : 1.0;

        hotbar(g, hx, y);
        // Slots are 20 pixels apart, so a position of 4 puts the selector 80 pixels right of slot
        // 0.
        selector(g, hudX(hx, 0) + (float) HudAnims.glide(from, to, frac) * 20f, y + 3);
        for (int s = 0; s < 9; s++) stack(g, bar[s], hudX(hx, s), y + 3, 1.0);
    }

    @Override
    public void render(Gfx g, Ctx c, int x, int y, int w, int h) {
        boolean fly = flag("animFly", true);
        boolean bump = flag("animCountBump", true);
        boolean glide = flag("animHotbar", true);
        double spd = speed();
        int ox = x + (w - W) / 2;
        int hx = x + (w - HOTBAR_W) / 2;
        Panel panel = new Panel(ox + WIN_X, y + 12, 7, 1, 1, false);

        backdrop(g, ox, y);
        if (!itemsReady()) {
            panel.draw(g);
            hotbar(g, hx, y + 87);
            noWorld(g, x, y, w, h);
            return;
        }
        if (start == null) {
            start = stacks();
            bar = hand();
        }
        float t = time(c, SLIDE_AT + SLIDE, fly, bump, glide, spd);

        Board board = new Board(start, t, spd, fly, bump);
        // Three shift-clicks move stacks into the first nine slots.
        for (int k = 0; k < CLICKS.length; k++) {
            // Copied into a per-iteration local because the lambda needs an effectively final
            // value.
            int from = FROM[k];
            board.change(CLICKS[k], true, s -> quickMove(s, from, range(0, CHEST_SLOTS)));
        }
        board.change(TAKE, false, s -> s[SOURCE] = class_1799.field_8037);
        // Each placement adds one to TARGET's count, taking it from 5 to 8 after all three.
        for (float at : PLACES) board.change(at, false, s -> s[TARGET] = s[TARGET].method_46651(s[TARGET].method_7947() + 1));
        int placed = 0;
        // placed counts the placements t has passed, which makes the held count 9, then 8, 7 and
        // 6. Nothing is held before TAKE or from PUT on.
        for (float at : PLACES) if (t >= at) placed++;
        board.change(PUT, false, s -> s[SOURCE] = new class_1799(class_1802.field_8620, 9 - PLACES.length));
        class_1799 held = t < TAKE || t >= PUT ? class_1799.field_8037 : new class_1799(class_1802.field_8620, 9 - placed);

        sliding(g, w, (t - SLIDE_AT) / SLIDE, () -> {
            panel.draw(g);
            board.draw(g, panel, -1);
        }, () -> {
            panel.draw(g);
            new Board(start, 0, spd, fly, bump).draw(g, panel, -1);
        });

        hud(g, hx, y + 87, t, glide ? spd : 0);

        float cx = ox + 180, cy = y + 74;
        // Waypoints are (time, x, y) triples. The pointer rests on each source slot from 60 before
        // its click to 150 after, uses a 1-pixel offset instead of 9 at TARGET, and returns to cx,
        // cy at 3650.
        float[] p = path(t, 100, cx, cy,
                CLICKS[0] - 60, panel.sx(FROM[0]) + 9, panel.sy(FROM[0]) + 9,
                CLICKS[0] + 150, panel.sx(FROM[0]) + 9, panel.sy(FROM[0]) + 9,
                CLICKS[1] - 60, panel.sx(FROM[1]) + 9, panel.sy(FROM[1]) + 9,
                CLICKS[1] + 150, panel.sx(FROM[1]) + 9, panel.sy(FROM[1]) + 9,
                CLICKS[2] - 60, panel.sx(FROM[2]) + 9, panel.sy(FROM[2]) + 9,
                CLICKS[2] + 150, panel.sx(FROM[2]) + 9, panel.sy(FROM[2]) + 9,
                TAKE - 60, panel.sx(SOURCE) + 9, panel.sy(SOURCE) + 9,
                TAKE + 60, panel.sx(SOURCE) + 9, panel.sy(SOURCE) + 9,
                PLACES[0] - 60, panel.sx(TARGET) + 1, panel.sy(TARGET) + 1,
                PLACES[2] + 60, panel.sx(TARGET) + 1, panel.sy(TARGET) + 1,
                PUT - 40, panel.sx(SOURCE) + 9, panel.sy(SOURCE) + 9,
                PUT + 100, panel.sx(SOURCE) + 9, panel.sy(SOURCE) + 9,
                3650f, cx, cy);
        float press = 0;
        // The strongest pulse among the eight click times sets how pressed the pointer looks.
        for (float at : new float[]{CLICKS[0], CLICKS[1], CLICKS[2], TAKE, PLACES[0], PLACES[1], PLACES[2], PUT})
            press = Math.max(press, press(t, at));
        carried(g, held, p[0], p[1]);
        pointer(g, p[0], p[1], press);
        carriedCount(g, held, p[0], p[1], null);

        if (t < 1850) {
            // Shift held while the three stacks are shift-clicked.
            boolean ended = within(t, CLICKS[0], 160) || within(t, CLICKS[1], 160) || within(t, CLICKS[2], 160);
            // The shift window starts at 350 and has length 1450 - 550 + 400 = 1300.
            keyAndMouse(g, c, x + w / 2f, y + KEY_Y, keyName("tidypockets.ui.key.shift"), within(t, CLICKS[0] - 200, CLICKS[2] - CLICKS[0] + 400), ended);
        } else if (t < PLACES[0] - 150 || t >= PUT - 150 && t < KEYS[0] - 250) {
            // Clicks taking and returning the source stack.
            boolean clicked = within(t, TAKE, 160) || within(t, PUT, 160);
            // This branch covers t from 1850 to 2350 and from 3050 to 3350.
            mouse(g, false, x + w / 2f, y + KEY_Y, clicked);
        } else if (t < PUT - 150) {
            // Clicks placing one item each.
            boolean clicked = within(t, PLACES[0], 110) || within(t, PLACES[1], 110) || within(t, PLACES[2], 110);
            // This branch covers t from 2350 to 3050.
            mouse(g, true, x + w / 2f, y + KEY_Y, clicked);
        } else {
            // Hotbar keys switching the selected slot.
            int k = 0;
            while (k < KEYS.length - 1 && t >= KEYS[k + 1] - 200) k++;
            // The hint switches 200 before the next press, so at t = 3760 it already shows
            // PICKS[1]'s key. From 3350 until the first press it shows PICKS[0]'s key.
            key(g, c, g.mc.field_1690.field_1852[PICKS[k]], x + w / 2f, y + KEY_Y, within(t, KEYS[k], 180));
        }
        // Passes the first disabled setting, checked in the order speed, fly, bump, hotbar, or
        // null when all are on.
        off(g, x, y, w, h, spd <= 0 ? "animSpeed" : !fly ? "animFly" : !bump ? "animCountBump" : !glide ? "animHotbar" : null);
    }
}
