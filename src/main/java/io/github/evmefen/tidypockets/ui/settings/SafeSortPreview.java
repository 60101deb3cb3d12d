package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;
import io.github.evmefen.tidypockets.anim.SlotAnims;
import io.github.evmefen.tidypockets.anim.SortPop;
import io.github.evmefen.tidypockets.input.Keys;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1799;

/** Safe-mode sorting: the sort is replayed as left clicks, a few per tick,
 *  with the cursor carrying the held stack. */
public final class SafeSortPreview extends ChestStage {
    /**
     * The sort key is pressed at CLICK. HOLD is the pause after the sort finishes before the
     * slide.
     */
    private static final float CLICK = 700, TICK = 50, HOLD = 1_100;
    private static final int BAR_W = 120;

    private class_1799[] mess, tidy;
    private List<Integer> clicks;
    private int order = -1;

    public SafeSortPreview(ModDef mod) { super(mod); }

    private void arrange(int sortOrder) {
        // Rebuilt only when the sort order setting changes.
        if (mess != null && order == sortOrder) return;
        order = sortOrder;
        mess = SortPreview.stacks(27, false);
        Sorted s = sort(mess, 27);
        tidy = s.tidy(); clicks = s.clicks();
    }

    /** A vanilla left click on slot i: merges the held stack into a matching
     *  one, otherwise swaps them. Returns the new held stack. */
    private static class_1799 leftClick(class_1799[] s, class_1799 held, int i) {
        class_1799 here = s[i];
        if (!held.method_7960() && same(here, held)) {
            // Moves as much as fits. Held 20 onto 50 of a max 64 moves 14, leaving 64 in the slot
            // and 6 in the hand. A full slot moves 0 and nothing changes.
            int n = Math.min(held.method_7947(), here.method_7914() - here.method_7947());
            s[i] = here.method_46651(here.method_7947() + n);
            return held.method_7947() == n ? class_1799.field_8037 : held.method_46651(held.method_7947() - n);
        }
        s[i] = held;
        return here;
    }

    private class_1799 chest(Gfx g, int wx, int wy, boolean sorted, int ticks, int per,
                             float time, double rate, boolean anim, boolean bump) {
        window(g, wx, wy, false);
        class_1799[] now = copy(mess);
        class_1799 held = class_1799.field_8037;
        float[] bumpAt = new float[27]; Arrays.fill(bumpAt, -1e9f);
        int n = 0;
        // n counts clicks across ticks, so each tick continues where the previous one stopped.
        for (int k = 0; k < ticks && n < clicks.size(); k++) {
            // When every click fits in one tick, they all land at CLICK. Otherwise tick k lands at
            // CLICK + (k + 1) × TICK.
            float at = per >= clicks.size() ? CLICK : CLICK + (k + 1) * TICK;
            // Counts before this tick's clicks, to see which slots changed.
            class_1799[] before = copy(now);
            for (int j = 0; j < per && n < clicks.size(); j++, n++)
                held = leftClick(now, held, clicks.get(n));
            for (int i = 0; i < 27; i++) {
                int count = now[i].method_7960() ? 0 : now[i].method_7947();
                int was = before[i].method_7960() ? 0 : before[i].method_7947();
                // A bump only starts once the slot's pop has finished.
                boolean popped = class_1799.method_7973(mess[i], tidy[i]) || !anim
                              || (at - CLICK) * rate >= SortPop.delay(i % 9, i / 9) + SlotAnims.POP;
                if (bump && popped && count > 0 && count != was) bumpAt[i] = at;
            }
        }

        double ms = (time - CLICK) * rate;
        for (int i = 0; i < 27; i++) {
            double scale = 1;
            // A bump lasts 70 units of time × rate. At rate 0, b is 1, so there is no bump.
            double b = rate > 0 ? (time - bumpAt[i]) * rate / 70.0 : 1;
            // For slots the sort changes, the pop wins over a bump until it has finished.
            if (sorted && anim && !class_1799.method_7973(mess[i], tidy[i])
                && ms < SortPop.delay(i % 9, i / 9) + SlotAnims.POP) {
                scale = SlotAnims.popScale(ms, SortPop.delay(i % 9, i / 9));
            } else if (b >= 0 && b < 1) scale = SlotAnims.bumpScale(b);
            stack(g, now[i], slotX(wx, i), slotY(wy, i), scale);
        }
        if (sorted && anim) {
            // Puffs go on a later stratum so they draw over the stacks.
            g.nextStratum();
            for (int i = 0; i < 27; i++) {
                if (class_1799.method_7973(mess[i], tidy[i])) continue;
                int frame = SlotAnims.puffFrame(ms, SortPop.delay(i % 9, i / 9));
                if (frame >= 0) g.sprite(SlotAnims.puffSprite(frame), slotX(wx, i), slotY(wy, i), 16, 16);
            }
        }
        return held;
    }

    private static void bar(Gfx g, int x, int y, int ticks, int sent) {
        g.rect(x - 1, y - 1, BAR_W + 2, 6, 0xFF0B0B0D);
        // Gaps between segments only while there are few enough of them.
        int gap = ticks <= 40 ? 1 : 0;
        for (int i = 0; i < ticks; i++) {
            // Integer division spreads the rounding over the segments. The last segment gets no
            // gap, so the bar always ends at x + BAR_W.
            int a = x + i * BAR_W / ticks, b = x + (i + 1) * BAR_W / ticks - (i < ticks - 1 ? gap : 0);
            boolean lit = i < sent;
            g.rect(a, y, b - a, 4, lit ? 0xFFD9D4D2 : 0xFF3A3634);
            g.rect(a, y, b - a, 1, lit ? 0xFFFFFFFF : 0xFF4E4947);
        }
    }

    @Override public void render(Gfx g, Ctx c, int x, int y, int w, int h) {
        boolean enabled = flag("sortEnabled", true);
        boolean safe    = flag("safeMode", false);
        boolean animSort = flag("animSort", true);
        boolean bump = flag("animCountBump", true);
        // At least one click per tick, since per divides the click count below.
        int perTick     = Math.max(1, num("safeModeClicksPerTick", 8));
        int sortOrder   = num("sortOrder", 0);

        int ox = x + (w - W) / 2, wx = ox + WIN_X, wy = y + 24;
        backdrop(g, ox, y);
        if (!itemsReady()) { window(g, wx, wy, false); noWorld(g, x, y, w, h); return; }
        arrange(sortOrder);

        double speed = speed();
        double rate = animSort ? speed : 0;
        int per = safe ? perTick : clicks.size();
        // Rounds up: 30 clicks at 8 per tick take 4 ticks.
        int ticks = (clicks.size() + per - 1) / per;
        float run = safe ? ticks * TICK : 0;
        // How long the pops take at the current speed.
        float pop = rate > 0 ? (float) (170.0 / rate) : 0;
        // Hold after whichever ends last: the final click or the last pop.
        float slideAt = CLICK + Math.max(run, pop) + HOLD;
        float time = time(c, slideAt + SLIDE, enabled, safe, perTick, sortOrder, animSort, bump, speed);
        boolean sorted = enabled && time >= CLICK;
        // Without safe mode, or when every click fits in one tick, the whole sort is one tick that
        // lands at CLICK. Otherwise the count is the ticks elapsed since CLICK, capped at ticks.
        int done = !sorted ? 0 : !safe || per >= clicks.size() ? 1 : Math.min(ticks, (int) ((time - CLICK) / TICK));

        // An array so the lambda can hand back the cursor's stack.
        class_1799[] held = { class_1799.field_8037 };
        sliding(g, w, enabled ? (time - slideAt) / SLIDE : 0f,
            () -> held[0] = chest(g, wx, wy, sorted, done, per, time, speed, rate > 0, bump),
            () -> chest(g, wx, wy, false, 0, per, 0, 0, false, false));

        // The bar resets once the slide begins.
        bar(g, x + (w - BAR_W) / 2, y + 103, ticks, time < slideAt ? done : 0);

        // The cursor moves in to the chest, stays for the sort, then leaves.
        float go = smooth((time - 120) / 450f), stay = go * (1 - smooth((time - slideAt + 500) / 450f));
        float atX = slotX(wx, 24) + 6, atY = slotY(wy, 24) + 6;
        float px = lerp(ox + 178, atX, stay);
        // Before the click the cursor hops along a sine arc up to 5 high.
        float py = lerp(y + 112, atY, stay)
                 - (time < CLICK ? (float) Math.sin(Math.PI * go) * 5 : 0);
        carried(g, held[0], px, py);
        pointer(g, px, py, press(time, CLICK));
        carriedCount(g, held[0], px, py, null);
        key(g, c, Keys.SORT, x + w / 2f, y + KEY_Y, within(time, CLICK, 200));
        off(g, x, y, w, h, !enabled ? "sortEnabled" : !safe ? "safeMode" : null);
    }
}
