/*
 * Shows the sort key turning a scrambled chest or inventory into its sorted form. stacks() builds
 * a fixed scrambled layout; arrange() caches it together with its sorted copy from
 * sort(...).tidy() and rebuilds only when the sort order or hotbar flag changes. chest() draws
 * either form, scaling the slots that changed with a pop and laying puff frames over them in a
 * later stratum. render() derives the animation rate and slide time from the settings, hands both
 * the sorted and the scrambled chest to sliding(), and walks a pointer to slot 24 to press at
 * CLICK while the sort key lights up.
 */
package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;
import io.github.evmefen.tidypockets.anim.SlotAnims;
import io.github.evmefen.tidypockets.anim.SortPop;
import io.github.evmefen.tidypockets.input.Keys;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/** The sort press: the scrambled chest turns into its sorted form, moved slots popping and puffing. */
public final class SortPreview extends ChestStage {

	/**
	 * Time in ms of the press; the sorted form and the pop clock both start here.
	 */
	private static final float CLICK = 800;
	/**
	 * Earliest slide time; slow animation speeds push it later in render().
	 */
	private static final float SLIDE_AT = 1900;
	/** The slots the scrambled reference stacks start in. */
	private static final int[] SLOTS = { 14, 17, 24, 26, 23, 16, 18, 6, 5, 21, 15, 20, 1, 7, 4, 2, 22, 8 };
	/**
	 * Slots 27 to 35 form the hotbar row, filled only in the 36-slot inventory layout.
	 */
	private static final int[] BAR_SLOTS = { 27, 28, 30, 33, 35 };

	/**
	 * True for the inventory scene: 36 slots with a hotbar row instead of a 27-slot chest.
	 */
	private final boolean inventory;
	/**
	 * Parallel arrays, index i is the same slot in both; null until arrange() first runs.
	 */
	private class_1799[] mess, tidy;
	/**
	 * Sort order the cached arrays were built for.
	 */
	private int order = -1;
	private boolean withBar;

	public SortPreview(ModDef mod, boolean inventory) {
		super(mod);
		this.inventory = inventory;
	}

	/** The scrambled reference arrangement, plus a hotbar row when showing the inventory. */
	static class_1799[] stacks(int size, boolean inventory) {
		// item and n are parallel to SLOTS: entry i puts n[i] of item[i] into slot SLOTS[i].
		class_1792[] item = { class_1802.field_20412, class_1802.field_8279, class_1802.field_8583,
				class_1802.field_8403, class_1802.field_8695, class_1802.field_20412, class_1802.field_8229,
				class_1802.field_8107, class_1802.field_8831, class_1802.field_8477, class_1802.field_8279,
				class_1802.field_8713, class_1802.field_8528, class_1802.field_8620, class_1802.field_8176,
				class_1802.field_8634, class_1802.field_8583, class_1802.field_8713 };
		int[] n = { 23, 5, 32, 1, 12, 38, 9, 24, 51, 3, 7, 18, 1, 27, 14, 6, 11, 30 };
		// Slots not listed in SLOTS keep whatever empty() put there.
		class_1799[] out = empty(size);
		for (int i = 0; i < SLOTS.length; i++) out[SLOTS[i]] = new class_1799(item[i], n[i]);
		if (inventory) {
			class_1799[] bar = { new class_1799(class_1802.field_8062), new class_1799(class_1802.field_8810, 40),
					new class_1799(class_1802.field_8176, 6), new class_1799(class_1802.field_20412, 17),
					new class_1799(class_1802.field_8705) };
			for (int i = 0; i < BAR_SLOTS.length; i++) out[BAR_SLOTS[i]] = bar[i];
		}
		return out;
	}

	/** Rebuilds the scrambled stacks and their sorted form whenever the sort order or hotbar setting changes. */
	private void arrange(int sortOrder, boolean hotbar) {
		// Reuses the cached arrays unless this is the first call or a setting they depend on
		// changed.
		if (mess != null && order == sortOrder && withBar == hotbar)
			return;
		order = sortOrder;
		withBar = hotbar;
		mess = stacks(inventory ? 36 : 27, inventory);
		// The sort covers all 36 slots only in the inventory scene with hotbar sorting on;
		// otherwise it is given 27.
		tidy = sort(mess, inventory && hotbar ? 36 : 27).tidy();
	}

	/** Draws the chest; once sorted, moved slots pop in and puff when animated. */
	private void chest(Gfx g, int wx, int wy, boolean sorted, double ms, double rate) {
		window(g, wx, wy, inventory);
		for (int i = 0; i < mess.length; i++) {
			// A slot counts as moved when its scrambled and sorted stacks differ; before the press
			// nothing moves.
			boolean moved = sorted && !class_1799.method_7973(mess[i], tidy[i]);
			// The pop delay comes from column i % 9 and row i / 9, so slot 24 uses column 6, row
			// 2; with animation off the scale stays 1.
			double scale = moved && rate > 0 ? SlotAnims.popScale(ms, SortPop.delay(i % 9, i / 9)) : 1;
			stack(g, (sorted ? tidy : mess)[i], slotX(wx, i), slotY(wy, i), scale);
		}
		// Puffs are drawn only once sorted and animated, in a later stratum above the stacks.
		if (!sorted || rate <= 0) return;
		g.nextStratum();
		for (int i = 0; i < mess.length; i++) {
			if (class_1799.method_7973(mess[i], tidy[i])) continue;
			// A negative frame means no puff at this clock value for that slot.
			int frame = SlotAnims.puffFrame(ms, SortPop.delay(i % 9, i / 9));
			if (frame >= 0) g.sprite(SlotAnims.puffSprite(frame), slotX(wx, i), slotY(wy, i), 16, 16);
		}
	}

	@Override
	public void render(Gfx g, Ctx c, int x, int y, int w, int h) {
		boolean enabled = flag("sortEnabled", true), hotbar = flag("sortHotbar", false), anim = flag("animSort", true);
		int sortOrder = num("sortOrder", 0), speed = num("animSpeed", 10);
		int ox = x + (w - W) / 2, wx = ox + WIN_X, wy = y + (inventory ? 20 : 28);
		backdrop(g, ox, y);
		// Returns before arrange(), so no stacks are built or drawn until items are ready.
		if (!itemsReady()) {
			window(g, wx, wy, inventory);
			noWorld(g, x, y, w, h);
			return;
		}

		// animSpeed is in tenths: 10 gives rate 1.0, 5 gives 0.5, and turning animSort off gives
		// 0.
		double rate = anim ? speed / 10.0 : 0;
		// At rate 1: 800 + 170 + 900 = 1870, so 1900 is kept; at rate 0.5: 800 + 340 + 900 = 2040,
		// so the slide waits for the slower pops.
		float slideAt = rate > 0 ? Math.max(SLIDE_AT, (float)(CLICK + 170 / rate + 900)) : SLIDE_AT;
		float period = slideAt + SLIDE;
		float time = time(c, period, enabled, hotbar, sortOrder, anim, speed);
		arrange(sortOrder, hotbar);
		boolean sorted = enabled && time >= CLICK;
		// Negative before the press; at time 1000 and rate 0.5 the clock reads 100.
		double ms = (time - CLICK) * rate; // animation clock, scaled by speed
		// The slide progress stays 0 while sorting is disabled.
		sliding(g, w, enabled ? (time - slideAt) / SLIDE : 0,
				() -> chest(g, wx, wy, sorted, ms, rate),
				() -> chest(g, wx, wy, false, 0, 0));

		// The cursor walks in to slot 24 and holds over it for the press.
		float go = smooth((time - 180) / (CLICK - 300));
		// stay follows go up to 1, then falls back to 0 over 550 ms starting 600 ms before
		// slideAt, sending the pointer home.
		float stay = go * (1 - smooth((time - slideAt + 600) / 550));
		float homeX = ox + 178, homeY = y + (inventory ? 124 : 108);
		float atX = slotX(wx, 24) + 6, atY = slotY(wy, 24) + 6;
		// sin(pi*go) is 0 at both ends and 5 pixels at the midpoint, giving an arc that ends on
		// the slot before the press.
		float lift = time < CLICK ? (float)Math.sin(Math.PI * go) * 5 : 0;
		float down = press(time, CLICK);
		pointer(g, lerp(homeX, atX, stay), lerp(homeY, atY, stay) - lift, down);
		// The key shows pressed for the first 200 ms after the press.
		key(g, c, Keys.SORT, x + w / 2f, y + KEY_Y, time >= CLICK && time < CLICK + 200);
		// A disabled sort is reported first; the inventory scene then reports a hotbar flag that
		// is off, and the chest scene reports animSort when it is off or the speed is 0.
		off(g, x, y, w, h, !enabled ? "sortEnabled" : inventory ? (hotbar ? null : "sortHotbar")
			: anim && speed > 0 ? null : "animSort");
	}
}
