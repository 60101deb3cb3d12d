package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;
import io.github.evmefen.profetsettings.Preview;
import io.github.evmefen.profetsettings.Rows;
import io.github.evmefen.profetsettings.Setting;
import io.github.evmefen.tidypockets.anim.FlyAnims;
import io.github.evmefen.tidypockets.anim.SlotAnims;
import io.github.evmefen.tidypockets.core.ClickPlanner;
import io.github.evmefen.tidypockets.core.ItemKey;
import io.github.evmefen.tidypockets.core.Stack;
import io.github.evmefen.tidypockets.inv.StackKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.IntUnaryOperator;

import net.minecraft.class_1074;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_304;

/**
 * Shared drawing and simulation helpers for the chest-based setting previews.
 */
abstract class ChestStage extends Preview {

	/* ---- layout ---- */

	/** Stage size. */
	static final int W = 198;

	static final int H = 150;
	static final int WIN_X = 11;
	static final int WIN_W = 176;
	static final int HOTBAR_W = 182;
	static final int KEY_Y = 119;

	/** one-shot slide transitions, ms */
	static final float SLIDE = 300f;

	private static final class_2960 GLOW = art("glow");
	private static final class_2960 SHADOW = art("shadow_item");
	/** the vanilla 9x6 container texture, cut into window pieces */
	private static final class_2960 CHEST = class_2960.method_60656("textures/gui/container/generic_54.png");

	/** mouse-button sprites; pressed draws them a pixel lower */
	private static final class_2960 MOUSE_LEFT = class_2960.method_60655("profet_settings", "mouse_left");
	private static final class_2960 MOUSE_RIGHT = class_2960.method_60655("profet_settings", "mouse_right");
	private static final class_2960 MOUSE_WHEEL = class_2960.method_60655("profet_settings", "mouse_wheel");

	/** pointer arrow: 'X' = edge colour, 'w' = fill colour */
	private static final String[] ARROW = {
			"X.........",
			"XX........",
			"XwX.......",
			"XwwX......",
			"XwwwX.....",
			"XwwwwX....",
			"XwwwwwX...",
			"XwwwwwwX..",
			"XwwwwwwwX.",
			"XwwwwwXXXX",
			"XwwXwwX...",
			"XwX.XwwX..",
			"XX..XwwX..",
			"X....XwwX.",
			".....XXX.."
	};

	/** note text colour */
	private static final int NOTE = 0xFFF0A566;

	final ModDef mod;

	ChestStage(ModDef mod) {
		this.mod = mod;
	}

	private static class_2960 art(String name) {
		return class_2960.method_60655("tidypockets", "textures/gui/preview/" + name + ".png");
	}

	static String t(String key, Object... args) {
		return class_1074.method_4662("tidypockets." + key, args);
	}

	static boolean itemsReady() {
		return true;
	}

	static float smooth(float t) {
		t = Math.max(0, Math.min(1, t));
		// Smoothstep on the clamped input, for example smooth(0.25) = 0.0625 * 2.5 = 0.15625.
		return t * t * (3 - 2 * t);
	}

	static boolean within(float t, float at, float ms) {
		return t >= at && t < at + ms;
	}

	/** piecewise smooth path: [time, x, y, time, x, y, ...] -> position at time t */
	static float[] path(float t, float... k) {
		// Keyframes come in (time, x, y) triples with times ascending, and at least one triple is
		// required. Before the first key the first position holds, and after the last key the last
		// position holds.
		int n = k.length / 3;
		if (t <= k[0]) return new float[] { k[1], k[2] };
		for (int i = 1; i < n; i++) {
			// Reaching step i means t > k[i*3-3]. A segment whose two keys share a time is
			// therefore never entered, so the division below cannot be by zero.
			if (!(t > k[i * 3])) {
				float p = smooth((t - k[i * 3 - 3]) / (k[i * 3] - k[i * 3 - 3]));
				return new float[] { lerp(k[i * 3 - 2], k[i * 3 + 1], p), lerp(k[i * 3 - 1], k[i * 3 + 2], p) };
			}
		}
		return new float[] { k[n * 3 - 2], k[n * 3 - 1] };
	}

	/** horizontal offset of a slide between two stages, eased */
	static float slid(int w, float slide) {
		// snapped to half pixels
		return Math.round(smooth(slide) * w * 2) / 2f;
	}

	/** draws the current stage shifted left by the slide offset, and the next one following it in from the right */
	static void sliding(Gfx g, int w, float slide, Runnable now, Runnable next) {
		// For example, with w = 198 and slide 0.25, the offset is round(0.15625 * 198 * 2) / 2 =
		// 31.0. At slide 1 the offset equals w, so the next stage lands at 0.
		float dx = slid(w, slide);
		g.pushTranslate(-dx, 0);
		now.run();
		g.pop();
		// The incoming stage is drawn only once the slide has started.
		if (slide > 0) {
			g.pushTranslate(w - dx, 0);
			next.run();
			g.pop();
		}
	}

	/** glow backdrop: 396x300 source, drawn at half scale */
	static void backdrop(Gfx g, int ox, int y) {
		g.pushTranslate(ox, y);
		g.scale(0.5f, 0.5f);
		g.blit(GLOW, 0, 0, 0, 0, 396, 300, 396, 300);
		g.pop();
	}

	/** a soft drop shadow under a footprint of the given width, offset 2 px right and down */
	static void shadow(Gfx g, float cx, float bottom, int width) {
		float a = g.alpha;
		g.alpha *= 0.95f;
		g.pushTranslate(cx + 2f, bottom + 2f);
		// A 64 px sprite over a 176 px window becomes about 250 px wide. The vertical scale halves
		// it to 16 px, and the -32/-16 origin centres it on the offset point.
		g.scale((width * 1.4204545f) / 64f, 0.5f);
		g.blit(SHADOW, -32, -16, 0, 0, 64, 32, 64, 32);
		g.pop();
		// The caller's alpha is restored so the shadow's fade does not leak into later draws.
		g.alpha = a;
	}

	/** height of {@link #window}, with or without the hotbar */
	static int windowHeight(boolean hotbar) {
		// 7 top + 54 rows + 22 hotbar + 7 bottom = 90. Without the hotbar, 7 + 54 + 7 = 68.
		return hotbar ? 90 : 68;
	}

	/** container window with three rows of slots: the player inventory and hotbar when
	 *  {@code hotbar}, three chest rows otherwise */
	static void window(Gfx g, int x, int y, boolean hotbar) {
		shadow(g, x + WIN_W / 2f, y + windowHeight(hotbar), WIN_W);
		piece(g, x, y, 0, 7); // top border
		if (hotbar) {
			piece(g, x, y + 7, 139, 54); // player inventory rows
			piece(g, x, y + 61, 193, 22); // hotbar
		} else {
			piece(g, x, y + 7, 17, 54); // three chest rows
		}
		piece(g, x, y + windowHeight(hotbar) - 7, 215, 7); // bottom
	}

	private static void piece(Gfx g, int x, int y, int v, int h) {
		g.blit(VanillaArt.texture(CHEST), x, y, 0, v, 176, h, 256, 256);
	}

	/** slot origin for slot {@code i} of {@link #window}: the first 27 in three rows, the rest on the hotbar row */
	static int slotX(int x, int i) {
		return x + 8 + (i % 9) * 18;
	}

	static int slotY(int y, int i) {
		// Every index from 27 up lands on the single hotbar row, at 7 + 54 + 5 = 66 below the top.
		return i < 27 ? y + 8 + (i / 9) * 18 : y + 66;
	}

	/**
	 * Panel geometry: a head strip, {@code top} rows of slots, a separator, {@code rows} more rows
	 * and optionally a hotbar.
	 */
	record Panel(int x, int y, int head, int top, int rows, boolean hotbar) {
		int height() {
			// The 8 px separator counts only when rows or a hotbar follow the top rows. For
			// example, head 17, top 3, rows 3 and a hotbar give 17 + 54 + 8 + 54 + 22 + 7 = 162.
			return head + (top > 0 ? top * 18 + (rows <= 0 && !hotbar ? 0 : 8) : 0)
					+ rows * 18 + (hotbar ? 22 : 0) + 7;
		}

		private int lower() {
			// This always includes the separator. That is consistent because it is only used for
			// slots after the top rows, and those exist only when the separator is drawn.
			return y + head + (top > 0 ? top * 18 + 8 : 0);
		}

		/** slot count: top + rows (+ the hotbar) */
		int size() {
			// The hotbar counts as one more row of 9.
			return (top + rows + (hotbar ? 1 : 0)) * 9;
		}

		int sx(int i) {
			return x + 8 + (i % 9) * 18;
		}

		int sy(int i) {
			int row = i / 9;
			if (row < top) return y + head + 1 + row * 18;
			if (row < top + rows) return lower() + 1 + (row - top) * 18;
			// Indices past top + rows all share the hotbar row.
			return lower() + rows * 18 + 5;
		}

		void draw(Gfx g) {
			shadow(g, x + WIN_W / 2f, y + height(), WIN_W);
			piece(g, x, y, 0, head); // top border + head
			int at = y + head;
			if (top > 0) {
				piece(g, x, at, 17, top * 18); // top rows
				at += top * 18;
				if (rows > 0 || hotbar) {
					piece(g, x, at, 128, 8); // separator
					at += 8;
				}
			}
			if (rows > 0) {
				piece(g, x, at, 139, rows * 18); // inventory
				at += rows * 18;
			}
			if (hotbar) {
				piece(g, x, at, 193, 22); // hotbar
				at += 22;
			}
			piece(g, x, at, 215, 7); // bottom border
		}
	}

	/** a 32x32 single-slot card cut from the container texture */
	static void single(Gfx g, int x, int y) {
		shadow(g, x + 16, y + 32, 32);
		// Each pair is {texture v, height}: 7 + 18 + 7 = 32 tall. The 25 px left part plus the 7
		// px right border makes 32 wide.
		int[][] rows = { { 0, 7 }, { 17, 18 }, { 215, 7 } };
		int at = y;
		for (int[] r : rows) {
			g.blit(VanillaArt.texture(CHEST), x, at, 0, r[0], 25, r[1], 256, 256); // left
			g.blit(VanillaArt.texture(CHEST), x + 25, at, 169, r[0], 7, r[1], 256, 256); // right border
			at += r[1];
		}
	}

	/** the in-game hotbar; cells line up with {@link #hudX} */
	static void hotbar(Gfx g, int x, int y) {
		shadow(g, x + 91f, y + 22, HOTBAR_W);
		VanillaArt.hotbar(g, x, y, HOTBAR_W);
	}

	/** slot origin of hotbar cell {@code i} inside a hotbar drawn at x */
	static int hudX(int x, int i) {
		// Cells are 20 px apart with a 3 px inset, so cell 8 sits at x + 163.
		return x + 3 + i * 20;
	}

	/** the hotbar selection frame around the cell at (ix, iy) */
	static void selector(Gfx g, float ix, float iy) {
		// x snapped to half pixels
		g.pushTranslate(Math.round(ix * 2) / 2f - 4, iy - 4);
		VanillaArt.selection(g, 0, 0);
		g.pop();
	}

	/**
	 * An item at (x, y) scaled about its own center; skipped when empty or nearly invisible.
	 */
	static void stack(Gfx g, class_1799 s, float x, float y, double scale) {
		// Scaling happens about the 16 px item's centre: move to the centre, scale, then move back
		// by 8.
		if (s.method_7960() || scale <= 0.02) return;
		g.pushTranslate(x + 8, y + 8);
		g.scale((float) scale, (float) scale);
		g.translate(-8, -8);
		g.item(s, 0, 0);
		g.itemDecorations(s, 0, 0);
		g.pop();
	}

	/** draws one of the two faces of the slot-hover highlight (see {@link VanillaArt#highlight}) */
	static void highlight(Gfx g, int ix, int iy, boolean front) {
		// The front face goes on a new stratum so it covers the items drawn after the back face.
		if (front) g.nextStratum();
		VanillaArt.highlight(g, ix, iy, front);
	}

	static class_1799[] empty(int size) {
		class_1799[] out = new class_1799[size];
		Arrays.fill(out, class_1799.field_8037);
		return out;
	}

	static class_1799[] copy(class_1799[] s) {
		class_1799[] out = new class_1799[s.length];
		// Each stack is copied, so the copies can be changed without touching the source array.
		for (int i = 0; i < s.length; i++) out[i] = s[i].method_7972();
		return out;
	}

	static boolean same(class_1799 a, class_1799 b) {
		// Empty stacks never match, so the merge pass in quickMove cannot count an empty slot as a
		// merge target.
		return !a.method_7960() && !b.method_7960() && class_1799.method_31577(a, b);
	}

	/** moves the stack at {@code from} into the slots {@code to} like a shift-click: merges first, then fills empty slots */
	static void quickMove(class_1799[] s, int from, int[] to) {
		// The order of `to` sets priority. Merging tops up matching stacks to their max, for
		// example 40 into a slot holding 50 of 64 moves 14 and leaves 26. The remainder then goes
		// whole into the first empty slot, and anything still left stays at `from`.
		class_1799 m = s[from];
		if (m.method_7960()) return;
		for (int i : to) {
			if (m.method_7960()) break;
			if (same(s[i], m)) {
				int n = Math.min(m.method_7947(), s[i].method_7914() - s[i].method_7947());
				if (n > 0) {
					s[i] = s[i].method_46651(s[i].method_7947() + n);
					m = m.method_7947() == n ? class_1799.field_8037 : m.method_46651(m.method_7947() - n);
				}
			}
		}
		for (int i : to) {
			if (m.method_7960()) break;
			if (s[i].method_7960()) {
				s[i] = m;
				m = class_1799.field_8037;
			}
		}
		s[from] = m;
	}

	static int[] range(int from, int to) {
		// `from` is inclusive and `to` exclusive. With to < from the array size is negative and
		// the call throws.
		int[] out = new int[to - from];
		for (int i = 0; i < out.length; i++) out[i] = from + i;
		return out;
	}

	record Sorted(class_1799[] tidy, List<Integer> clicks) {
	}

	/**
	 * Sorts the first {@code region} slots with the mod's own click planner and returns the sorted
	 * contents together with the planned clicks.
	 */
	static Sorted sort(class_1799[] mess, int region) {
		StackKeys.ensureOrder();
		var before = new Stack[region];
		Map<ItemKey, class_1799> items = new HashMap<>();
		// Empty slots stay null in `before`. The first stack seen for each key is kept as the
		// template for rebuilding that key's stacks.
		for (int i = 0; i < region; i++) if (!mess[i].method_7960()) {
			var k = StackKeys.key(mess[i], null);
			items.putIfAbsent(k, mess[i]);
			before[i] = new Stack(k, mess[i].method_7947());
		}
		var plan = ClickPlanner.plan(before, new boolean[region]);
		var target = plan.target();
		// Slots from `region` on keep the same stack references as `mess`.
		class_1799[] tidy = mess.clone();
		for (int i = 0; i < region; i++)
			tidy[i] = target[i] == null ? class_1799.field_8037 : items.get(target[i].key()).method_46651(target[i].count());
		return new Sorted(tidy, plan.clicks());
	}

	/** a stack flying between two slots; {@code under} is shown in the destination until it lands */
	private record Flight(class_1799 stack, class_1799 under, int from, int to, float at) {
	}

	/**
	 * Mock slot contents at a point in time: applies scheduled changes, animates moved stacks
	 * and bumps changed slots at the given animation rate.
	 */
	static final class Board {
		final class_1799[] item;
		private final float now;
		private final double rate;
		private final boolean fly, bump;
		private final float[] bumpAt;
		private final List<Flight> flights = new ArrayList<>();

		Board(class_1799[] start, float now, double rate, boolean fly, boolean bump) {
			this.item = copy(start);
			this.now = now;
			this.rate = rate;
			this.fly = fly;
			this.bump = bump;
			bumpAt = new float[start.length];
			// Starting far in the past keeps every slot out of its bump window until a change
			// marks it.
			Arrays.fill(bumpAt, -1e9f);
		}

		/** applies a change scheduled at time {@code at}, marks the slots whose count changed for a bump,
		 *  and spawns one flight per item that moved */
		void change(float at, boolean moved, Consumer<class_1799[]> change) {
			// Changes are replayed onto the current contents, so they must be issued in schedule
			// order. Future ones are ignored until the clock reaches them.
			if (now < at) return; // not yet happened
			class_1799[] before = copy(item);
			change.accept(item);
			if (rate <= 0) return; // no animation: show only the final state
			for (int i = 0; i < item.length; i++) {
				int count = item[i].method_7960() ? 0 : item[i].method_7947();
				int was = before[i].method_7960() ? 0 : before[i].method_7947();
				// Only slots left holding something bump. Emptied slots do not.
				if (bump && count > 0 && count != was) bumpAt[i] = at;
			}
			if (moved && fly) for (int[] m : FlyAnims.moves(before, item))
				flights.add(new Flight(item[m[1]].method_7972(),
						FlyAnims.stays(before[m[1]], item[m[1]]),
						m[0], m[1], at));
		}

		void draw(Gfx g, Panel p, int hover) {
			draw(g, p::sx, p::sy, hover);
		}

		/** draws the slots (the destination of each flight in progress shows its {@code under} stack),
		 *  then the flying stacks on a higher stratum */
		void draw(Gfx g, IntUnaryOperator sx, IntUnaryOperator sy, int hover) {
			// The flight lasts 65 ms at rate 1 and 32.5 ms at rate 2. The bump below lasts 70 /
			// rate ms.
			double flyMs = rate > 0 ? 65 / rate : 0;
			var under = new class_1799[item.length];
			float[] bumped = bumpAt.clone();
			for (Flight f : flights) {
				if (now - f.at < flyMs) {
					// When several flights target one slot, the first one listed supplies what the
					// slot shows.
					if (under[f.to] == null) under[f.to] = f.under;
					// this flight owns the destination slot: no bump until it lands
				} else if (bump) {
					// A landed flight starts its destination's bump at the landing time, not at
					// the change time.
					bumped[f.to] = Math.max(bumped[f.to], (float) (f.at + flyMs));
				}
			}
			if (hover >= 0)
				highlight(g, sx.applyAsInt(hover), sy.applyAsInt(hover), false);
			for (int i = 0; i < item.length; i++) {
				if (under[i] != null) stack(g, under[i], sx.applyAsInt(i), sy.applyAsInt(i), 1);
				else {
					// Outside the [0, 1) bump window the slot draws at full scale.
					double b = rate > 0 ? (now - bumped[i]) * rate / 70 : 1;
					stack(g, item[i], sx.applyAsInt(i), sy.applyAsInt(i),
							b >= 0 && b < 1 ? SlotAnims.bumpScale(b) : 1);
				}
			}
			if (hover >= 0)
				highlight(g, sx.applyAsInt(hover), sy.applyAsInt(hover), true);
			// in-flight items above the slots
			g.nextStratum();
			for (Flight f : flights) {
				if (now - f.at >= flyMs) continue; // landed: the slot itself shows it
				FlyAnims.item(g, f.stack, sx.applyAsInt(f.from), sy.applyAsInt(f.from), sx.applyAsInt(f.to), sy.applyAsInt(f.to),
						(now - f.at) / flyMs);
			}
		}
	}

	/* ---- pointer + keycaps ---- */

	/**
	 * The arrow pointer at (x, y): a drop shadow, a dark rim while not pressed, and the arrow
	 * itself, pushed toward the shadow by {@code down}.
	 */
	static void pointer(Gfx g, float x, float y, float down) {
		g.nextStratum();
		// Coordinates snap to half pixels so the pointer does not shimmer while moving.
		x = Math.round(x * 2) / 2f;
		y = Math.round(y * 2) / 2f;
		float push = Math.round(down * 2) / 2f;
		arrow(g, x + 3f - push, y + 3f - push, 0x59000000, 0x59000000); // drop shadow
		// The rim is dropped once the press is past halfway, which makes the arrow look sunk.
		if (down < 0.5f) {
			arrow(g, x + 1, y + 1, 0xFF0B0B0D, 0xFF6F6E6C); // dark rim
		}
		arrow(g, x + push, y + push, 0xFF1A1A1C, 0xFFF7F5F2); // the arrow
	}

	/** the press factor for a click at {@code at}: rises to 1 at {@code at + 20}, back to 0 by {@code at + 110} */
	static float press(float t, float at) {
		// The factor rises linearly from at - 70, peaks at at + 20 and is back to 0 at at + 110.
		// For example, at + 65 gives 0.5.
		return t < at + 110 ? Math.max(0, 1 - Math.abs(t - at - 20) / 90f) : 0;
	}

	/** the carried stack, centred on the pointer tip */
	static void carried(Gfx g, class_1799 s, float x, float y) {
		if (s.method_7960()) return;
		g.nextStratum();
		// Shifting by 8 centres the 16 px item on the tip.
		g.pushTranslate(Math.round(x * 2) / 2f - 8, Math.round(y * 2) / 2f - 8);
		g.item(s, 0, 0);
		g.pop();
	}

	/** the carried stack's decorations with a caller-supplied count text */
	static void carriedCount(Gfx g, class_1799 s, float x, float y, String text) {
		if (s.method_7960()) return;
		g.nextStratum();
		g.pushTranslate(Math.round(x * 2) / 2f - 8, Math.round(y * 2) / 2f - 8);
		g.itemDecorations(s, 0, 0, text);
		g.pop();
	}

	private static void arrow(Gfx g, float x, float y, int edge, int fill) {
		g.pushTranslate(x, y);
		for (int v = 0; v < ARROW.length; v++) {
			String line = ARROW[v];
			for (int u = 0; u < line.length(); u++) {
				char ch = line.charAt(u);
				if (ch == '.') continue;
				// Each non-dot character is one pixel: 'X' takes the edge colour and anything else
				// the fill colour.
				g.rect(u, v, 1, 1, ch == 'X' ? edge : fill);
			}
		}
		g.pop();
	}

	/** a translated key name, upper-cased */
	static String keyName(String key) {
		return class_1074.method_4662(key).toUpperCase(Locale.ROOT);
	}

	private static int keyWidth(Gfx g, Ctx c, String label) {
		// 14 px of padding is added around the label text.
		return (int) Math.ceil(g.width(Gfx.Face.FIVE_B, label, c.sz.fs)) + 14;
	}

	/** the keycap of a key mapping, centered on cx */
	static void key(Gfx g, Ctx c, class_304 mapping, float cx, int y, boolean pressed) {
		g.binding(mapping, cx, y, c.sz.fs, pressed);
	}

	static void key(Gfx g, Ctx c, String label, float cx, int y, boolean pressed) {
		g.keycap(label, Math.round(cx - keyWidth(g, c, label) / 2f), y, c.sz.fs, pressed);
	}

	/** two adjacent keycaps centered together */
	static void keys(Gfx g, Ctx c, float cx, int y, String a, boolean aDown, String b, boolean bDown) {
		int wa = keyWidth(g, c, a), wb = keyWidth(g, c, b);
		// The two caps are separated by a 4 px gap.
		int x = Math.round(cx - (wa + wb + 4) / 2f);
		g.keycap(a, x, y, c.sz.fs, aDown);
		g.keycap(b, x + wa + 4, y, c.sz.fs, bDown);
	}

	/**
	 * One of the mouse-button sprites, centered on cx and drawn a pixel lower while pressed.
	 */
	static void mouse(Gfx g, boolean right, float cx, int y, boolean pressed) {
		g.sprite(right ? MOUSE_RIGHT : MOUSE_LEFT, Math.round(cx - 8), y + (pressed ? 1 : 0), 16, 16);
	}

	/**
	 * A keycap followed by the left mouse button, centered together.
	 */
	static void keyAndMouse(Gfx g, Ctx c, float cx, int y, String key, boolean keyDown, boolean mouseDown) {
		int wk = keyWidth(g, c, key);
		// 20 px is a 4 px gap plus the 16 px mouse sprite, so the sprite's centre sits at wk + 12.
		int x = Math.round(cx - (wk + 20) / 2f);
		g.keycap(key, x, y, c.sz.fs, keyDown);
		mouse(g, false, x + wk + 12, y, mouseDown);
	}

	/** the scroll-wheel sprite with a small arrow beside it pointing up or down, nudged a pixel
	 *  in its direction on a notch */
	static void wheel(Gfx g, boolean up, float cx, int y, boolean notch) {
		int x = Math.round(cx - 12);
		g.sprite(MOUSE_WHEEL, x, y, 16, 16);
		int top = y + 5 + (notch ? (up ? -1 : 1) : 0);
		for (int row = 0; row < 4; row++) {
			int half = up ? row : 3 - row; // narrow at the pointing end
			// The dark row sits one pixel lower as a shadow under the light row. The arrow is at
			// most 7 px wide and centred at x + 19, to the right of the sprite.
			g.rect(x + 19 - half, top + row + 1, half * 2 + 1, 1, 0xFF0B0B0D);
			g.rect(x + 19 - half, top + row, half * 2 + 1, 1, 0xFFD9D4D2);
		}
	}

	/** a note wrapped to at most two lines, centered at the bottom of a band */
	static void note(Gfx g, int x, int y, int w, int h, String line) {
		List<String> lines = Rows.wrap(g, line, w - 8, 2);
		// Lines are 10 px tall, and the block's bottom edge sits 3 px above the band's bottom.
		int top = y + h - 3 - lines.size() * 10;
		for (int i = 0; i < lines.size(); i++)
			g.vanilla(lines.get(i), x + (w - g.vanillaWidth(lines.get(i))) / 2, top + i * 10 + 1, NOTE, true);
	}

	/* ---- pinned settings and off notes ---- */

	/** pins setting values for a snapshot, with an optional note shown instead of the per-option off note */
	final ChestStage pin(Map<String, Object> values, String allOff) {
		this.pinned = values;
		this.allOff = allOff;
		return this;
	}

	/** pinned-or-live setting reads */
	final boolean flag(String key, boolean def) {
		Object v = pinned.get(key);
		// A pinned value wins only when it has the right type. Otherwise the live setting is read,
		// or `def` when the mod has no such setting.
		if (v instanceof Boolean b) return b;
		Setting s = mod.find(key);
		return s == null ? def : s.getBool();
	}

	final int num(String key, int def) {
		Object v = pinned.get(key);
		if (v instanceof Integer n) return n;
		Setting s = mod.find(key);
		return s == null ? def : s.getInt();
	}

	/** the animation speed setting as a multiplier, 10 being 1x */
	final double speed() {
		// 10 gives 1.0 and 15 gives 1.5.
		return num("animSpeed", 10) / 10.0;
	}

	/** the stage clock for these settings; while held it stops 300 ms short of the period's end */
	float time(Ctx c, float period, Object... settings) {
		// The clock is keyed by a hash of the given setting values.
		float t = clock(c, Objects.hash(settings), period);
		lastTime = t;
		lastPeriod = period;
		// lastTime keeps the unheld time. The held cap leaves room for one SLIDE before the period
		// ends.
		return hold ? Math.min(t, period - SLIDE) : t;
	}

	float lastTime, lastPeriod;
	private Map<String, Object> pinned = Map.of();
	boolean hold;

	private String allOff;

	/** options whose off note still shows while settings are pinned */
	private static final Set<String> FEATURES = Set.of(
			"sortEnabled", "refillEnabled", "randomEnabled",
			"protect", "plain", "animScreenPop", "animSpeed");

	/** the off note for an option, or the pinned override; nothing without an option, or for
	 *  options outside {@link #FEATURES} while pinned */
	final void off(Gfx g, int x, int y, int w, int h, String option) {
		if (option == null) return;
		// With nothing pinned, every option's off note shows.
		if (!pinned.isEmpty() && !FEATURES.contains(option)) return;
		note(g, x, y, w, h, allOff != null ? allOff : t("preview.off." + option));
	}

	/** a note-only stage for when there is no world */
	static void noWorld(Gfx g, int x, int y, int w, int h) {
		note(g, x, y, w, h, t("preview.noWorld"));
	}
}
