/*
 * Animates a restock preview: each frame rebuilds the slots for the current loop time by replaying
 * the events from the lazily built start array. The held stack empties at FIRST and SECOND and the
 * offhand stack at TORCH_B, and each gap may be refilled through pick. pick converts between panel
 * slots and inventory indices around Rules.pick. stage draws one snapshot and gives a freshly
 * refilled slot a pop. render passes the live snapshot and the time-zero one to sliding, with
 * progress (time - SLIDE_AT) / SLIDE.
 */
package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;
import io.github.evmefen.tidypockets.Compat;
import io.github.evmefen.tidypockets.anim.HudAnims;
import io.github.evmefen.tidypockets.core.Rules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/** The restock sequence: the held stack runs out and is refilled from a
 *  matching inventory stack that Rules.pick ranks. */
public final class RefillPreview extends ChestStage {
    /**
     * Loop timeline in milliseconds: the hand runs out at FIRST and SECOND, the offhand stack
     * drops to one at TORCH_A and empties at TORCH_B, and the scene slides at SLIDE_AT; each
     * refill lands TICK after its trigger.
     */
    private static final float FIRST = 600, SECOND = 1_600, TORCH_A = 2_450, TORCH_B = 2_750;
    private static final float SLIDE_AT = 3_750, TICK = 50;
    /**
     * HAND is panel slot 22, which invIndex maps to hotbar index 4; OFF is one past the 27 panel
     * slots and holds the offhand stack.
     */
    private static final int ROWS = 2, HAND = 22, OFF = 27;

    /**
     * Built on the first render once items are ready, then passed through copy for every snapshot.
     */
    private class_1799[] start;

    public RefillPreview(ModDef mod) { super(mod); }

    /**
     * The flag is inverted before Compat.splashPotion, so the held stack and slot 4 get one
     * variant and slot 15 the other.
     */
    private static class_1799 potion(boolean exact) {
        return Compat.splashPotion(!exact);
    }

    /** Starting contents: the panel slots plus the offhand slot at the end. */
    private static class_1799[] stacks() {
        class_1799[] s = empty(OFF + 1);
        class_1792[] items = { class_1802.field_8229, class_1802.field_8620, class_1802.field_20412,
                               class_1802.field_8583, class_1802.field_8107, class_1802.field_8279 };
        int[] at  = { 1, 2, 6, 11, 13, 16 };
        int[] counts = { 12, 30, 48, 22, 17, 5 };
        for (int i = 0; i < at.length; i++) s[at[i]] = new class_1799(items[i], counts[i]);
        s[4] = potion(true);
        s[15] = potion(false);
        s[8] = new class_1799(class_1802.field_8810, 24); // a match for the offhand stack
        s[18] = new class_1799(class_1802.field_8371);
        s[19] = new class_1799(class_1802.field_8403);
        s[20] = new class_1799(class_1802.field_8176, 9);
        s[24] = new class_1799(class_1802.field_8118, 40);
        s[HAND] = potion(true);
        s[OFF] = new class_1799(class_1802.field_8810, 2);
        return s;
    }

    /**
     * Panel slots 0 to 17 map to inventory indices 9 to 26, and slots 18 to 26 to 0 to 8; slot 22
     * gives 4 and slot 8 gives 17.
     */
    private static int invIndex(int slot) {
        return slot >= 18 ? slot - 18 : 9 + slot;
    }

    /** Ranks the matching stacks with Rules.pick in inventory indices and maps
     *  the chosen one back to a panel slot, or -1 if none. */
    private static int pick(class_1799[] s, class_1799 like, int skip, boolean exact) {
        List<Rules.Candidate> out = new ArrayList<>();
        // The loop stops before OFF, so the offhand stack is never a source; skip keeps the slot
        // being refilled out.
        for (int i = 0; i < OFF; i++) {
            if (i == skip || s[i].method_7960() || !s[i].method_31574(like.method_7909())) continue;
            out.add(new Rules.Candidate(invIndex(i), class_1799.method_31577(s[i], like),
                                        false, Integer.MAX_VALUE, s[i].method_7947()));
        }
        int from = Rules.pick(out, false, exact, 0);
        // Inverts invIndex: 13 maps back to slot 4 and 4 to slot 22; a negative result from
        // Rules.pick means no candidate and gives -1.
        return from < 0 ? -1 : from < 9 ? 18 + from : from - 9;
    }

    /** The slots at a given time and when each hand last got a restocked stack. */
    private static final class State { class_1799[] s; float handPop = -1e9f, offPop = -1e9f; }

    /**
     * The result depends only on time and the flags, because every event up to time is replayed
     * from copy(start).
     */
    private State at(float time, boolean enabled, boolean exact, boolean offhand) {
        State st = new State();
        st.s = copy(start);
        for (float use : new float[] { FIRST, SECOND }) {
            if (time < use) break;
            class_1799 like = st.s[HAND];
            // If an earlier use found nothing to refill the hand, the later use has nothing to
            // consume and is skipped.
            if (like.method_7960()) continue;
            // The held stack is used up; the refill lands one tick later.
            st.s[HAND] = class_1799.field_8037;
            // Between the use and its refill tick, or with refilling off, the hand stays empty.
            if (!enabled || time < use + TICK) continue;

            int from = pick(st.s, like, HAND, exact);
            if (from < 0) continue;
            // The chosen stack moves whole and its source is cleared, so the second use picks from
            // what the first left.
            st.s[HAND] = st.s[from];
            st.s[from] = class_1799.field_8037;
            st.handPop = use + TICK;
        }

        // Takes the offhand pair from 2 down to 1 before it empties at TORCH_B.
        if (time >= TORCH_A) st.s[OFF] = st.s[OFF].method_46651(1);
        if (time >= TORCH_B) {
            class_1799 like = new class_1799(class_1802.field_8810);
            st.s[OFF] = class_1799.field_8037;
            // The offhand refill also needs its own setting.
            if (enabled && offhand && time >= TORCH_B + TICK) {
                int from = pick(st.s, like, OFF, exact);
                if (from >= 0) { st.s[OFF] = st.s[from]; st.s[from] = class_1799.field_8037; st.offPop = TORCH_B + TICK; }
            }
        }
        return st;
    }

    private void stage(Gfx g, Panel p, int offX, int offY, State st, float time, double rate) {
        p.draw(g);
        single(g, offX, offY);
        for (int i = 0; i < OFF; i++) if (i != HAND) stack(g, st.s[i], p.sx(i), p.sy(i), 1);
        // Only the held slot and the offhand get a pop scale; every other slot is drawn at 1.
        stack(g, st.s[HAND], p.sx(HAND), p.sy(HAND), popped(time, st.handPop, rate));
        selector(g, p.sx(HAND), p.sy(HAND));
        // An empty offhand shows the shield outline instead of a stack.
        if (st.s[OFF].method_7960()) VanillaArt.shield(g, offX + 8, offY + 8);
        else stack(g, st.s[OFF], offX + 8, offY + 8, popped(time, st.offPop, rate));
    }

    private static double popped(float time, float since, double rate) {
        if (rate <= 0) return 1;
        // The pop lasts 130 ms divided by rate after since; at rate 1, 65 ms in gives p = 0.5.
        // Before since or after the pop the scale is 1, which also covers the -1e9 default.
        double p = (time - since) * rate / 130.0;
        return p >= 0 && p < 1 ? HudAnims.popScale(p) : 1;
    }

    @Override public void render(Gfx g, Ctx c, int x, int y, int w, int h) {
        boolean enabled = flag("refillEnabled", true);
        boolean exact   = flag("refillExactMatch", true);
        boolean offhand = flag("refillOffhand", true);
        boolean hotbarAnim = flag("animHotbar", true);
        double speed = speed();
        // A zero rate turns the pops off without changing the timeline.
        double rate = hotbarAnim ? speed : 0;

        int ox = x + (w - W) / 2;
        Panel p = new Panel(ox + WIN_X, y + 10, 7, 0, ROWS, true);
        int offX = ox + WIN_X, offY = y + 87;

        backdrop(g, ox, y);
        if (!itemsReady()) { p.draw(g); single(g, offX, offY); noWorld(g, x, y, w, h); return; }
        if (start == null) start = stacks();

        float time = time(c, SLIDE_AT + SLIDE, enabled, exact, offhand, hotbarAnim, speed);
        State st    = at(time, enabled, exact, offhand);
        // Time-zero snapshot, handed to sliding beside the live one.
        State fresh = at(0, enabled, exact, offhand);

        sliding(g, w, (time - SLIDE_AT) / SLIDE,
            () -> stage(g, p, offX, offY, st, time, rate),
            () -> stage(g, p, offX, offY, fresh, 0, 0));

        // The use key shows as pressed around each of the four events.
        boolean down = within(time, FIRST, 180) || within(time, SECOND, 180)
                    || within(time, TORCH_A, 150) || within(time, TORCH_B, 150);
        key(g, c, g.mc.field_1690.field_1904, x + w / 2f, y + KEY_Y, down);

        // Names the first disabled setting in this order; with all three on nothing is named.
        off(g, x, y, w, h, !enabled ? "refillEnabled"
                          : !offhand ? "refillOffhand"
                          : !exact   ? "refillExactMatch" : null);
    }
}
