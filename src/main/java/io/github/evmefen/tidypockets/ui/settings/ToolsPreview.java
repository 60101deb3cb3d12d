/*
 * Animates a looping 5500 ms chest demo: the search field opens and types a query that highlights
 * matching slots, then the cursor presses Deposit, Restock and Sort in turn, and the scene slides
 * back to its starting contents. Each frame builds a new Board from the fixed start stacks and
 * replays the scheduled deposit and restock changes up to the current time. Between frames only
 * the start array and the cached sort result are kept. The sorted chest row comes from a separate,
 * fully replayed Board and is pasted over the live one once the sort press is reached.
 */
package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;
import io.github.evmefen.tidypockets.anim.SlotAnims;
import io.github.evmefen.tidypockets.anim.SortPop;
import io.github.evmefen.tidypockets.input.Keys;
import io.github.evmefen.tidypockets.tools.ContainerTools;

import net.minecraft.class_1074;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;

/** Sort, Deposit, and Restock pressed in turn, with the search field. */
public final class ToolsPreview extends ChestStage {

	/**
	 * Times in ms on the loop clock. The query gains one letter every LETTER ms from TYPE, so with
	 * WORD "app" it reads "a" at 750, "ap" at 970 and "app" from 1190 until the field closes at
	 * CLOSE.
	 */
	private static final float OPEN = 450f;
	private static final float TYPE = 750f;
	private static final float LETTER = 220f;
	private static final float CLOSE = 2150f;
	private static final float DEPOSIT = 2850f;
	private static final float RESTOCK = 3550f;
	private static final float TOPSORT = 4250f;
	private static final float SLIDE_AT = 5200f;
	private static final String WORD = "app";

	/**
	 * The 27 slots are three rows of nine: 0 to 8 the chest row, 9 to 17 the inventory row, 18 to
	 * 26 the hotbar, with MAIN and BAR as the row boundaries.
	 */
	private static final int MAIN = 9;
	private static final int BAR = 18;

	private class_1799[] start;
	private class_1799[] sorted;
	/**
	 * The sort order the cached sorted row was built for; it starts at -1 and sorted starts null,
	 * so the first frame past TOPSORT computes it.
	 */
	private int order = -1;

	public ToolsPreview(ModDef mod) {
		super(mod);
	}

	/** The starting contents: chest row, inventory row and hotbar. */
	private static class_1799[] stacks() {
		var slots = empty(27);
		slots[0] = new class_1799(class_1802.field_8810, 40);
		slots[2] = new class_1799(class_1802.field_8279, 12);
		slots[3] = new class_1799(class_1802.field_8620, 17);
		slots[5] = new class_1799(class_1802.field_8463, 3);
		slots[6] = new class_1799(class_1802.field_8229, 30);
		slots[8] = new class_1799(class_1802.field_8713, 22);
		slots[10] = new class_1799(class_1802.field_8620, 9);
		slots[11] = new class_1799(class_1802.field_8606, 7);
		slots[13] = new class_1799(class_1802.field_8279, 5);
		slots[14] = new class_1799(class_1802.field_8276, 11);
		slots[16] = new class_1799(class_1802.field_8713, 14);
		slots[18] = new class_1799(class_1802.field_8403);
		slots[19] = new class_1799(class_1802.field_8810, 9);
		slots[21] = new class_1799(class_1802.field_8229, 4);
		slots[26] = new class_1799(class_1802.field_8705);
		return slots;
	}

	/** Moves every inventory stack that already has a match in the chest into the chest. */
	private static void deposit(class_1799[] slots) {
		// Only the inventory row is scanned, so the hotbar is never deposited, and a stack whose
		// item appears nowhere in the chest row stays where it is.
		for (var i = MAIN; i < BAR; i++) {
			if (slots[i].method_7960())
				continue;
			var has = false;
			for (var j = 0; j < MAIN; j++)
				has |= same(slots[j], slots[i]);
			if (has)
				quickMove(slots, i, range(0, MAIN));
		}
	}

	/** Tops up hotbar, then inventory stacks from matching stacks in the chest. */
	private static void restock(class_1799[] slots) {
		// n from 0 to 8 maps to hotbar slots 18 to 26 and n from 9 to 17 to the inventory row, so
		// the hotbar is topped up first and takes chest items before the inventory row can. With a
		// limit of 64, a hotbar stack of 9 has room 55, pulls all 40 from a matching chest stack,
		// and that chest slot is left empty.
		for (var n = 0; n < BAR; n++) {
			var slot = n < MAIN ? BAR + n : n;
			// An empty target is never filled from the chest, and the scan stops once the target
			// has no room left.
			for (var j = 0; j < MAIN && !slots[slot].method_7960(); j++) {
				var room = slots[slot].method_7914() - slots[slot].method_7947();
				if (room <= 0)
					break;
				if (!same(slots[j], slots[slot]))
					continue;
				var pull = Math.min(room, slots[j].method_7947());
				slots[slot] = slots[slot].method_46651(slots[slot].method_7947() + pull);
				// A chest stack drained to zero becomes the empty stack rather than a zero-count
				// copy.
				slots[j] = slots[j].method_7947() == pull ? class_1799.field_8037 : slots[j].method_46651(slots[j].method_7947() - pull);
			}
		}
	}

	@Override
	public void render(Gfx g, Ctx c, int x, int y, int w, int h) {
		var buttons = flag("containerButtons", true);
		var search = flag("search", true);
		var fly = flag("animFly", true);
		var bump = flag("animCountBump", true);
		var animSort = flag("animSort", true);
		var sortOrder = num("sortOrder", 0);
		var speed = speed();

		var ox = x + (w - W) / 2;
		var p = new Panel(ox + WIN_X, y + 24, 17, 1, 1, true);

		backdrop(g, ox, y);
		if (!itemsReady()) {
			p.draw(g);
			noWorld(g, x, y, w, h);
			return;
		}

		if (start == null)
			start = stacks();
		var time = time(c, 5500f, buttons, search, fly, bump, animSort, sortOrder, speed);

		// Deposit and restock are scheduled only when the container buttons are on; without them
		// the items never change.
		var board = new Board(start, time, speed, fly, bump);
		if (buttons) {
			board.change(DEPOSIT, true, ToolsPreview::deposit);
			board.change(RESTOCK, true, ToolsPreview::restock);
		}

		// Once sort is pressed, the chest row shows the sorted result, computed once per order.
		var sorting = buttons && time >= TOPSORT;
		class_1799[] before = null;
		if (sorting) {
			// before keeps the pre-sort chest row so popping can tell which slots the sort
			// changed.
			before = copy(board.item);
			if (sorted == null || order != sortOrder) {
				// A separate board run to SLIDE_AT with no speed or animations gives the settled
				// contents after deposit and restock, and the sort is applied to those.
				var done = new Board(start, SLIDE_AT, 0, false, false);
				done.change(DEPOSIT, true, ToolsPreview::deposit);
				done.change(RESTOCK, true, ToolsPreview::restock);
				sorted = sort(done.item, MAIN).tidy();
				order = sortOrder;
			}
			// Only the first MAIN entries are overwritten, so the inventory row and hotbar keep
			// their live state.
			System.arraycopy(sorted, 0, board.item, 0, MAIN);
		}

		// The button row, and where the cursor rests before and after the presses.
		var right = p.x() + WIN_W - 7 - 11;
		var by = p.y() + 4;
		var searchX = buttons ? right - 36 : right;
		var homeX = (float) (ox + 180);
		var homeY = (float) (y + 108);
		// Cursor targets sit inside each 11-pixel button: bx - 12 is right - 6, inside the deposit
		// button starting at right - 12, and bx - 24 is right - 18, inside restock at right - 24,
		// so button() draws each one highlighted while the cursor rests there.
		var bx = (buttons ? right : (search ? right - 12 : right)) + 6f;
		// Each time is paired with a point: the cursor leaves home after the field closes and is
		// at each button 100 ms before its press. It holds there 250 ms after deposit and restock
		// and 450 ms after sort, and is home again 50 ms before the slide.
		var at = path(time, CLOSE + 100, homeX, homeY, DEPOSIT - 100, bx - 12, by + 6, DEPOSIT + 250, bx - 12, by + 6, RESTOCK - 100, bx - 24, by + 6, RESTOCK + 250, bx - 24, by + 6,
				TOPSORT - 100, bx, by + 6, TOPSORT + 450, bx, by + 6, SLIDE_AT - 50, homeX, homeY);

		var open = search && time >= OPEN && time < CLOSE;
		var query = open && time >= TYPE
				? WORD.substring(0, Math.min(WORD.length(), 1 + (int) ((time - TYPE) / LETTER)))
				: "";

		// The lambda needs an effectively final copy, because before is reassigned after its
		// declaration.
		var bb = before;
		// The first callback draws the running scene; the second draws the untouched start board
		// with no button highlighted.
		sliding(g, w, (time - SLIDE_AT) / SLIDE, () -> {
			p.draw(g);
			title(g, p);
			if (sorting)
				popping(g, p, board, bb, (time - TOPSORT) * speed, animSort && speed > 0);
			else
				board.draw(g, p, -1);
			// Slots matching the query get a yellow outline one pixel outside the 16-pixel slot,
			// and all others get a dark overlay, drawn in a new stratum above the items.
			if (!query.isEmpty()) {
				g.nextStratum();
				for (var i = 0; i < p.size(); i++)
					if (ContainerTools.matches(board.item[i], query))
						g.outline(p.sx(i) - 1, p.sy(i) - 1, 18, 18, 0xFFFFD84A);
					else
						g.rect(p.sx(i), p.sy(i), 16, 16, 0xB0202020);
			}
			if (open)
				field(g, p.x() + 2, p.y() - 14, query, ((int) (time / 300)) % 2 == 0);
			if (buttons) {
				button(g, "sort", right, by, at);
				button(g, "deposit", right - 12, by, at);
				button(g, "restock", right - 24, by, at);
			}
			if (search)
				button(g, "search", searchX, by, at);
		}, () -> {
			p.draw(g);
			title(g, p);
			new Board(start, 0, speed, fly, bump).draw(g, p, -1);
			if (buttons) {
				button(g, "sort", right, by, null);
				button(g, "deposit", right - 12, by, null);
				button(g, "restock", right - 24, by, null);
			}
			if (search)
				button(g, "search", searchX, by, null);
		});

		// The pointer takes the strongest of the three presses, so it shows pressed during any of
		// them.
		var down = Math.max(press(time, DEPOSIT), Math.max(press(time, RESTOCK), press(time, TOPSORT)));
		pointer(g, at[0], at[1], down);

		// Until 250 ms after the field closes, the hint shows the search key, pressed for LETTER
		// ms starting 60 ms before the field opens and 60 ms before it closes. After that it shows
		// the mouse, clicking around each button press.
		if (time < CLOSE + 250) {
			var pressed = within(time, OPEN - 60f, LETTER) || within(time, CLOSE - 60f, LETTER);
			// When method_1415 reports true, the hint shows Ctrl and F instead of the binding
			// itself.
			if (Keys.SEARCH.method_1415())
				keys(g, c, x + w / 2f, y + KEY_Y, keyName("tidypockets.ui.key.ctrl"), pressed, "F", pressed);
			else
				key(g, c, Keys.SEARCH, x + w / 2f, y + KEY_Y, pressed);
		} else {
			mouse(g, false, x + w / 2f, y + KEY_Y, within(time, DEPOSIT, 180f) || within(time, RESTOCK, 180f) || within(time, TOPSORT, 180f));
		}
		// Names the setting that turns part of the demo off: containerButtons when only search is
		// on, tools when both are off, search when only the buttons are on, and nothing when both
		// are on.
		off(g, x, y, w, h, !buttons ? (search ? "containerButtons" : "tools") : (search ? null : "search"));
	}

	private static void title(Gfx g, Panel p) {
		g.vanilla(class_1074.method_4662("container.chest"), p.x() + 8, p.y() + 6, 0xFF404040, false);
	}

	/** Draws the sorted board, popping and puffing each chest slot that changed. */
	private static void popping(Gfx g, Panel p, Board board, class_1799[] before, double ms, boolean animated) {
		for (var i = 0; i < p.size(); i++) {
			// Only chest slots whose stack differs from before pop, each with a delay
			// SortPop.delay derives from the slot index; every other slot draws at full scale.
			var moved = animated && i < MAIN && !class_1799.method_7973(before[i], board.item[i]);
			stack(g, board.item[i], p.sx(i), p.sy(i), moved ? SlotAnims.popScale(ms, SortPop.delay(i, 0)) : 1);
		}
		g.nextStratum(); // atop the items
		for (var i = 0; i < MAIN && animated; i++) {
			var frame = class_1799.method_7973(before[i], board.item[i]) ? -1 : SlotAnims.puffFrame(ms, SortPop.delay(i, 0));
			if (frame >= 0)
				g.sprite(SlotAnims.puffSprite(frame), p.sx(i), p.sy(i), 16, 16);
		}
	}

	private static void button(Gfx g, String name, int x, int y, float[] pointer) {
		// The pointer counts as over the button inside the 11-by-11 square from x, y; a null
		// pointer, as in the start view, never highlights.
		var over = pointer != null && pointer[0] >= x && pointer[0] < x + 11 && pointer[1] >= y && pointer[1] < y + 11;
		g.sprite(class_2960.method_60655("tidypockets", over ? name + "_highlighted" : name), x, y, 11, 11);
	}

	private static void field(Gfx g, int x, int y, String query, boolean caret) {
		g.nextStratum(); // a screen widget, so it draws above the slot contents
		VanillaArt.field(g, x, y, 110, 12);
		// Text starts 4 pixels in, and the caret is placed right after the query's drawn width.
		g.vanilla(query, x + 4, y + 2, 0xFFE0E0E0, true);
		if (caret)
			g.vanilla("_", x + 4 + g.vanillaWidth(query), y + 2, 0xFFE0E0E0, true);
	}

}
