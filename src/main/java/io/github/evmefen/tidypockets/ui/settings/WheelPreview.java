/*
 * Animates a 4100 ms loop in which the cursor rests on slot 22 while four scroll notches move one
 * item each into slot 4, then four more move them back. Each frame replays the scheduled
 * single-item moves onto a new Board built from the cached start stacks. The scroll-wheel hint
 * flips direction for the pull phase.
 */
package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/** Items moved one at a time between two slots by the scroll wheel. */
public final class WheelPreview extends ChestStage {

	/**
	 * Push notches fall at 700, 1020, 1340 and 1660 ms and pull notches at 2400, 2720, 3040 and
	 * 3360, so slot 22 goes from 8 to 4 and back to 8 while the empty slot 4 fills to 4 and
	 * empties again.
	 */
	private static final float PUSH = 700, PULL = 2400, EVERY = 320, PERIOD = 4100;

	private static final int NOTCHES = 4;
	private static final int HOVER = 22;
	private static final int TARGET = 4;

	private class_1799[] start;

	public WheelPreview(ModDef mod) {
		super(mod);
	}

	/** The starting contents of the 36 slots. */
	private static class_1799[] stacks() {
		var slots = empty(36);
		var items = new class_1792[] {class_1802.field_8583, class_1802.field_8620, class_1802.field_8713, class_1802.field_8229, class_1802.field_8695, class_1802.field_8107, class_1802.field_8279, class_1802.field_8725, class_1802.field_8810, class_1802.field_8371,
				class_1802.field_8176, class_1802.field_8600, class_1802.field_8477};
		int[] at = {0, 1, 2, 3, 6, 10, 15, 18, 20, 24, 29, 31, 34};
		int[] counts = {24, 17, 33, 6, 9, 28, 4, 40, 19, 1, 7, 22, 3};
		for (var i = 0; i < at.length; i++)
			slots[at[i]] = new class_1799(items[i], counts[i]);
		slots[HOVER] = new class_1799(class_1802.field_20412, 8);
		return slots;
	}

	/** Moves a single item from one slot to another. */
	private static void one(class_1799[] slots, int from, int to) {
		if (slots[from].method_7960())
			return;
		// An empty target receives a one-item copy of the source stack; otherwise its count rises
		// by one.
		slots[to] = slots[to].method_7960() ? slots[from].method_46651(1) : slots[to].method_46651(slots[to].method_7947() + 1);
		// A source holding one item becomes the empty stack.
		slots[from] = slots[from].method_7947() == 1 ? class_1799.field_8037 : slots[from].method_46651(slots[from].method_7947() - 1);
	}

	@Override
	public void render(Gfx g, Ctx c, int x, int y, int w, int h) {
		var enabled = flag("wheelMove", true);
		var invert = flag("wheelInvert", false);
		var fly = flag("animFly", true);
		var bump = flag("animCountBump", true);
		var speed = speed();

		var ox = x + (w - W) / 2;
		var p = new Panel(ox + WIN_X, y + 14, 7, 2, 2, false);

		backdrop(g, ox, y);
		if (!itemsReady()) {
			p.draw(g);
			noWorld(g, x, y, w, h);
			return;
		}

		if (start == null)
			start = stacks();
		var time = time(c, PERIOD, enabled, invert, fly, bump, speed);

		p.draw(g);
		var board = new Board(start, time, speed, fly, bump);
		// The moves stay scheduled when wheelMove is off, but each one does nothing, so the board
		// never changes.
		for (var k = 0; k < NOTCHES; k++)
			board.change(PUSH + k * EVERY, true, slots -> {
				if (enabled)
					one(slots, HOVER, TARGET);
			});
		for (var k = 0; k < NOTCHES; k++)
			board.change(PULL + k * EVERY, true, slots -> {
				if (enabled)
					one(slots, TARGET, HOVER);
			});

		board.draw(g, p, HOVER);
		pointer(g, p.sx(HOVER), p.sy(HOVER), 0);

		// The hint switches to the pull direction 300 ms before the first pull, and invert
		// reverses both phases.
		var pulling = time >= PULL - 300;
		var down = false;
		// The wheel shows pressed in a 150 ms window at each of the eight notches.
		for (var k = 0; k < NOTCHES; k++)
			down |= within(time, PUSH + k * EVERY, 150) || within(time, PULL + k * EVERY, 150);

		wheel(g, pulling != invert, x + w / 2f, y + KEY_Y, down);
		off(g, x, y, w, h, enabled ? null : "wheelMove");
	}

}
