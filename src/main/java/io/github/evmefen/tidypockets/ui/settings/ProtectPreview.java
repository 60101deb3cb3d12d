package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;
import io.github.evmefen.profetsettings.Rows;
import io.github.evmefen.tidypockets.Compat;
import io.github.evmefen.tidypockets.anim.HudAnims;
import io.github.evmefen.tidypockets.core.Rules;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;

/** Tool protection preview: the held pickaxe is used until it is about to
 *  break. When protected it is swapped with the spare first, otherwise it
 *  breaks. In mode 1 an enchanted pickaxe is saved, then a plain one breaks;
 *  the stages slide over each other and the whole thing loops. */
public final class ProtectPreview extends ChestStage {

    /**
     * Press k happens at FIRST + k * EVERY. HOLD keeps the outcome on screen before the slide.
     */
    private static final float FIRST = 400f, EVERY = 125f, HOLD = 1500f;
    /**
     * SPARE is the spare pickaxe's slot. turn() swaps stacks between HAND and SPARE.
     */
    private static final int PRESSES = 12, ROWS = 2, HAND = 22, SPARE = 6;
    /**
     * The pickaxe texture: the fragments are 4x4 cuts of it.
     */
    private static final class_2960 CRUMBS = class_2960.method_60656(
        "textures/item/golden_pickaxe.png");

    private class_1799[] plain, enchanted;

    public ProtectPreview(ModDef d) { super(d); }

    private static class_1799 tool(boolean ench) {
        class_1799 s = new class_1799(class_1802.field_8335);
        if (ench) Compat.glint(s);
        return s;
    }

    private static class_1799[] stacks(boolean ench) {
        class_1799[] s = empty(27);
        s[1] = new class_1799(class_1802.field_33400, 14);
        s[SPARE] = tool(ench);
        s[10] = new class_1799(class_1802.field_20412, 52);
        s[12] = new class_1799(class_1802.field_8713, 30);
        s[16] = new class_1799(class_1802.field_33402, 6);
        s[18] = new class_1799(class_1802.field_8371);
        s[19] = new class_1799(class_1802.field_8229, 12);
        s[20] = new class_1799(class_1802.field_8810, 40);
        s[24] = new class_1799(class_1802.field_20412, 17);
        s[HAND] = tool(ench);
        return s;
    }

    private static final class Turn {
        class_1799[] s; float saved = -1, broke = -1; int left;
    }

    /** Plays the presses up to time `t`: the held pickaxe starts a few uses
     *  from breaking and either breaks or, when protected, is swapped with
     *  the spare. */
    private static Turn turn(class_1799[] base, float t, boolean protect, int margin) {
        Turn r = new Turn();
        r.s = copy(base);
        class_1799 hand = r.s[HAND];
        int limit = hand.method_7936();
        // end is the number of uses left at the start. Unprotected, it is 12, so the twelfth press
        // breaks the tool at FIRST + 11 * EVERY = 1775. Protected, the margin is added on top,
        // capped at the durability.
        int end = protect ? Math.min(limit, margin + PRESSES) : PRESSES;
        hand.method_7974(limit - end);   // start the pass close to breaking
        for (int k = 0; k < PRESSES; k++) {
            float at = FIRST + k * EVERY;
            if (t < at) break;
            // After the swap or break, later presses leave the stacks as they are.
            if (r.saved >= 0 || r.broke >= 0) continue;
            class_1799 now = r.s[HAND];
            if (protect && Rules.wouldBreak(
                    limit, now.method_7919(), 1, margin)) {
                // Uses left on the worn tool, shown in the swap message.
                r.left = limit - now.method_7919();
                // now still refers to the worn stack, so these two assignments can run in this
                // order.
                r.s[HAND] = r.s[SPARE];   // spare steps up
                r.s[SPARE] = now;         // worn tool takes the spare's place
                r.saved = at;
            } else if (now.method_7919() + 1 >= limit) { r.s[HAND] = class_1799.field_8037; r.broke = at; }
            else now.method_7974(now.method_7919() + 1);
        }
        return r;
    }

    /** Time of the press that swaps or breaks the tool. */
    private static float outcome(boolean protect, int margin, int limit) {
        int end = protect ? Math.min(limit, margin + PRESSES) : PRESSES;
        // This must agree with turn(): unprotected, the break comes on press end. Protected, the
        // swap is timed at press end - margin, and never before the first press.
        int rounds = protect ? Math.max(1, end - margin) : end;
        return FIRST + (rounds - 1) * EVERY;
    }

    /** Draws one frame of the inventory with the held pickaxe. */
    private void stage(Gfx g, Panel p, Turn t, float frame, double rate, boolean warn) {
        p.draw(g);
        for (int i = 0; i < 27; i++) if (i != HAND) stack(g, t.s[i], p.sx(i), p.sy(i), 1);
        int sxp = p.sx(HAND), syp = p.sy(HAND);
        selector(g, sxp, syp);
        // After a warned swap the worn pickaxe shakes and flashes red.
        double shake = (t.saved >= 0 && warn && rate > 0) ? (frame - t.saved) * rate / 220.0 : 1.0;
        // The offset is rounded to half pixels.
        float dx = shake < 1 ? Math.round(HudAnims
            .shakeOffset(shake) * 2.0) / 2.0f : 0f;
        stack(g, t.s[HAND], sxp + dx, syp, 1);
        // shakeAlpha fills the top byte of a red colour.
        if (shake < 1) { g.nextStratum(); g.rect(sxp, syp, 16, 16, HudAnims.shakeAlpha(shake) << 24 | 0xe02020); }
        if (t.broke >= 0) {
            // Fragments show for 0.45 of a second. Each moves by its velocity times s and drops by
            // 260*s*s, which is 52.65 pixels at the end.
            float s = (frame - t.broke) / 1000f;
            if (s <= 0.45f) {
                /* Fragments of the broken pickaxe fly up and fall. */
                float[][] f = {{3, 3, -34, -62}, {9, 2, 30, -70}, {6, 7, -8, -86},
                    {2, 11, -46, -30}, {11, 9, 44, -38}, {8, 12, 12, -48}};
                g.nextStratum();
                for (float[] q : f) {
                    g.pushTranslate(sxp + q[0] + q[2] * s, syp + q[1] + q[3] * s + 260 * s * s);
                    g.blit(CRUMBS, 0, 0, q[0], q[1], 4, 4, 16, 16);
                    g.pop();
                }
            }
        }
    }

    @Override public void render(Gfx g, Ctx c, int x, int y, int w, int h) {
        // Mode 2 is unprotected. Mode 1 plays a protected enchanted pass, then an unprotected
        // plain one.
        int mode = num("protect", 0), margin = num("protectMargin", 0);
        boolean warn = flag("protectWarn", true), anim = flag("animHotbar", true);
        double speed = speed();
        double rate = anim ? speed : 0;
        int ox = x + (w - W) / 2;
        Panel p = new Panel(ox + WIN_X, y + 8, 7, 0, ROWS, true);
        backdrop(g, ox, y);
        if (!itemsReady()) { p.draw(g); noWorld(g, x, y, w, h); return; }
        if (plain == null) { plain = stacks(false); enchanted = stacks(true); }
        boolean loop = mode == 1;
        int limit = plain[HAND].method_7936();
        float first = outcome(mode != 2, margin, limit) + HOLD;
        float second = loop ? outcome(false, margin, limit) + HOLD : 0;
        // Each pass is followed by a 300 slide, and only mode 1 has a second pass.
        float period = first + SLIDE + (loop ? second + SLIDE : 0);
        float ft = time(c, period, mode, margin, warn, anim, speed);
        boolean pass2 = loop && ft >= first + SLIDE;
        // tt is the time within the current pass.
        float tt = pass2 ? ft - first - SLIDE : ft;
        float at = pass2 ? second : first;
        class_1799[] base = mode == 1 && !pass2 ? enchanted : plain;
        boolean saver = mode == 0 || mode == 1 && !pass2;
        Turn a = turn(base, tt, saver, margin);
        // The stage sliding in is the next pass at its start: plain after the enchanted pass,
        // enchanted after the plain one, and the same pass in modes 0 and 2.
        class_1799[] nextBase = loop && !pass2 ? plain : (mode == 1 ? enchanted : plain);
        Turn b = turn(nextBase, 0, mode == 0 || mode == 1 && pass2, margin);

        sliding(g, w, (tt - at) / SLIDE, () -> stage(g, p, a, tt, rate, warn),
            () -> stage(g, p, b, 0, 0, warn));

        /* Swap message below the inventory, split before the bracket when it fits. */
        if (a.saved >= 0 && warn && tt < at) {
            String msg = t("protect.swapped", a.s[HAND].method_7964().getString(), a.left);
            // Split before " (" only when text comes before it and both parts fit. The second part
            // keeps the bracket. Otherwise the message wraps to at most three lines.
            int mw = Math.min(w - 8, 180), cut = msg.indexOf(" (");
            List<String> lines = cut > 0
                && g.vanillaWidth(msg.substring(0, cut)) <= mw
                && g.vanillaWidth(msg.substring(cut + 1)) <= mw
                ? List.of(msg.substring(0, cut), msg.substring(cut + 1))
                : Rows.wrap(g, msg, mw, 3);
            for (int i = 0; i < lines.size(); i++)
                g.vanilla(lines.get(i), x + (w - g.vanillaWidth(lines.get(i))) / 2, y + 88 + i * 10, -1, true);
        }

        boolean down = false;
        for (int k = 0; k < PRESSES; k++) {
            float kt = FIRST + k * EVERY;
            // Presses after the outcome press leave the key up.
            if (kt <= outcome(saver, margin, limit)) down |= within(tt, kt, 80);
        }
        key(g, c, g.mc.field_1690.field_1886, x + w / 2f, y + KEY_Y, down);
        // The off label checks, in order: unprotected mode, the plain pass, then the warning being
        // off.
        off(g, x, y, w, h, mode == 2 ? "protect" : pass2 ? "plain"
            : !warn ? "protectWarn" : null);
    }
}
