package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;
import io.github.evmefen.tidypockets.anim.HudAnims;
import io.github.evmefen.tidypockets.core.Dice;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;

/** Random placement preview: a wall is built block by block, each block
 *  taken from one of the first three hotbar slots as picked by the dice.
 *  The selector glides to the picked slot and its count drops. */
public final class RandomPreview extends ChestStage {

    /**
     * Block n is placed at FIRST + n * EVERY. HOLD keeps the finished wall on screen before the
     * slide.
     */
    private static final float FIRST = 500f, EVERY = 140f, HOLD = 1100f;
    /**
     * BLOCKS fills COLS by ROWS. Slots 0 to PALETTE-1 match TEXTURE by index.
     */
    private static final int COLS = 9, ROWS = 3, BLOCKS = 27, PALETTE = 3;
    /**
     * A fixed seed makes rolls() give the same wall each time, even though it is recomputed every
     * frame.
     */
    private static final long SEED = 51;
    private static final String[] TEXTURE = {"cobblestone", "bricks", "oak_planks"};
    private static final class_2960 DICE = class_2960.method_60655(
        "tidypockets", "dice");

    private class_1799[] bar;

    public RandomPreview(ModDef d) { super(d); }

    /** The hotbar at rest: three building stacks, then other items. */
    private static class_1799[] stacks() {
        class_1799[] s = empty(9);
        s[0] = new class_1799(class_1802.field_20412, 64);
        s[1] = new class_1799(class_1802.field_20390, 48);
        s[2] = new class_1799(class_1802.field_8118, 56);
        s[5] = new class_1799(class_1802.field_8403);
        s[6] = new class_1799(class_1802.field_8699);
        s[7] = new class_1799(class_1802.field_8810, 40);
        s[8] = new class_1799(class_1802.field_8229, 12);
        return s;
    }

    /** The slot picked for each wall block, from a fixed seed so every loop
     *  builds the same wall. Each pick sees which neighbours already use
     *  the same slot and whether it repeats the previous one. */
    private static int[] rolls(boolean spread) {
        Random random = new Random(SEED);
        int last = -1;
        int[] out = new int[BLOCKS];
        for (int n = 0; n < BLOCKS; n++) {
            // Blocks fill row by row from the bottom, so n - COLS is the block below.
            int x = n % COLS, y = n / COLS;
            List<Dice.Option> opts = new ArrayList<>();
            for (int t = 0; t < PALETTE; t++) {
                int sides = 0, diagonals = 0;
                // sides counts the left and lower neighbours already on slot t, and diagonals counts
                // the two lower diagonals. The x and y checks stop these lookups from wrapping across
                // row ends.
                if (x > 0 && out[n - 1] == t) sides++;
                if (y > 0 && out[n - COLS] == t) sides++;
                if (y > 0 && x > 0 && out[n - COLS - 1] == t) diagonals++;
                if (y > 0 && x < COLS - 1 && out[n - COLS + 1] == t) diagonals++;
                opts.add(new Dice.Option(
                    t, sides, diagonals, t == last));
            }
            out[n] = last = Dice.pick(
                opts, spread, random.nextDouble());
        }
        return out;
    }

    /** One stage frame: wall, selector, hotbar and dice at time `frame`. */
    private void stage(Gfx g, int ox, int y, int hx, float frame, boolean on, int[] rolls, double rate) {
        int wx = ox + 27, wy = y + 24;
        // One block appears at FIRST and one more every EVERY, capped at BLOCKS. Frame 800 gives
        // 1 + 300 / 140 = 3 blocks.
        int built = frame < FIRST ? 0 : Math.min(BLOCKS, 1 + (int) ((frame - FIRST) / EVERY));
        int wide = Math.min(COLS, built) * 16;
        // The shadow widens until the bottom row is full.
        if (wide > 0) shadow(g, wx + wide / 2f, wy + 16 * ROWS, wide);

        /* Outline where the next block goes. */
        if (built < BLOCKS) {
            // Row 0 is drawn lowest.
            int cx = wx + built % COLS * 16, cy = wy + (ROWS - 1 - built / COLS) * 16;
            g.frame(cx + 1, cy + 1, 14, 14, 0x66ffffff);
        }
        for (int n = 0; n < built; n++) {
            // With the option off, every block comes from slot 0.
            int texture = on ? rolls[n] : 0;
            class_2960 tex = class_2960.method_60656(
                "textures/block/" + TEXTURE[texture] + ".png");
            g.blit(tex, wx + n % COLS * 16, wy + (ROWS - 1 - n / COLS) * 16,
                0, 0, 16, 16, 16, 16);
        }

        /* Replay the placements: the selector glides to each newly picked
         * slot, that slot pops, and every slot counts the blocks it gave. */
        int target = 0;
        double from = 0, to = 0;
        // Far-past sentinels make the first glide and any slot that never popped count as
        // finished.
        float glide = -1e9f;
        float[] pop = {-1e9f, -1e9f, -1e9f};
        int[] given = new int[PALETTE];
        // This replays from the first block on every frame. When a pick changes slot, the glide
        // restarts from where the previous one had reached, so an interrupted glide does not jump.
        for (int n = 0; n < built; n++) {
            float at = FIRST + n * EVERY;
            int t = on ? rolls[n] : 0;
            given[t]++;
            if (t != target) {
                double p = rate > 0 ? Math.min(1, (at - glide) * rate / 70.0) : 1;
                from = HudAnims.glide(from, to, p);
                to = t; glide = at; pop[t] = at; target = t;
            }
        }
        // Glide progress at the current frame.
        double p = rate > 0 ? Math.min(1, Math.max(0, (frame - glide) * rate / 70.0)) : 1;
        float mx = (float) HudAnims.glide(from, to, p);
        hotbar(g, hx, y + 86);
        // Hotbar slots are 20 pixels apart.
        selector(g, hudX(hx, 0) + mx * 20, y + 89);
        for (int i = 0; i < 9; i++) {
            // Placed blocks come off the building stacks.
            class_1799 s = bar[i];
            // Each building stack shows its start count minus the blocks it gave, for example 64
            // minus slot 0's placements.
            if (i < PALETTE && given[i] > 0) s = s.method_46651(s.method_7947() - given[i]);
            // The pop runs over 110 of scaled time. Outside 0 to 1, the scale stays at 1.
            double pth = i < PALETTE && rate > 0 ? (frame - pop[i]) * rate / 110.0 : 1;
            stack(g, s, hudX(hx, i), y + 89,
                pth >= 0 && pth < 1 ? HudAnims.rollScale(pth) : 1);
        }
        /* Dice over the three slots the pick draws from, drawn on top. */
        if (on) {
            g.nextStratum();
            for (int i = 0; i < PALETTE; i++)
                g.sprite(DICE, hudX(hx, i) - 1, y + 88, 7, 7);
        }
    }

    @Override public void render(Gfx g, Ctx c, int x, int y, int w, int h) {
        boolean on = flag("randomEnabled", true);
        boolean spread = flag("randomSpread", true);
        boolean anim = flag("animHotbar", true);
        double speed = speed();
        double rate = anim ? speed : 0;
        int ox = x + (w - W) / 2;
        int hx = x + (w - HOTBAR_W) / 2;
        backdrop(g, ox, y);
        if (!itemsReady()) { hotbar(g, hx, y + 86); noWorld(g, x, y, w, h); return; }
        if (bar == null) bar = stacks();

        // Key presses stop once the last placement window ends.
        float fill = FIRST + BLOCKS * EVERY;
        // The slide starts HOLD after the last block: 500 + 26*140 + 1100 = 5240, giving a 5540
        // loop.
        float slideAt = FIRST + (BLOCKS - 1) * EVERY + HOLD;
        float t = time(c, slideAt + SLIDE, on, spread, anim, speed);
        int[] rolls = rolls(spread);

        float v = (t - slideAt) / SLIDE;
        // The incoming stage is drawn at its start, with no animation.
        sliding(g, w, v, () -> stage(g, ox, y, hx, t, on, rolls, rate),
            () -> stage(g, ox, y, hx, 0, on, rolls, 0));

        /* Key is pressed briefly at each placement. */
        boolean down = t >= FIRST && t < fill && (t - FIRST) % EVERY < 80f;
        key(g, c, g.mc.field_1690.field_1904, x + w / 2f, y + KEY_Y, down);
        off(g, x, y, w, h, !on ? "randomEnabled" : !spread ? "randomSpread" : null);
    }
}
