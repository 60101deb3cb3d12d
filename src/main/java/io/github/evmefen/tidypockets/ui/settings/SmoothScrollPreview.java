/*
 * Animates a mock options list scrolling by mouse-wheel notches. scroll() replays every notch time
 * up to the current time, moving a target 12 pixels per notch (down four, then back up), and eases
 * the shown offset toward it at the configured speed, or jumps straight to it when smooth
 * scrolling is off. render() draws the rows clipped to the list box, then separators, a scrollbar
 * thumb placed in proportion to the offset, a pointer and a wheel icon that marks each notch.
 */
package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;
import io.github.evmefen.tidypockets.anim.Ease;

import net.minecraft.class_1074;
import net.minecraft.class_2960;

/** A slow wheel in a real option list. */
public final class SmoothScrollPreview extends ChestStage {

	/**
	 * Cycle length in ms handed to time(); the last notch is at 2840, leaving the list at rest
	 * until the loop restarts.
	 */
	private static final float PERIOD = 3700;
	/**
	 * Must stay ascending, since scroll() stops at the first notch later than the current time.
	 */
	private static final float[] NOTCHES = { 500, 680, 860, 1500, 2300, 2480, 2660, 2840 };
	/** Down for the first four notches, then back to the top. */
	private static final int DOWN = 4, STEP = 12, ROW = 25, LIST_W = 150, LIST_H = 100;
	private static final class_2960 HEADER = class_2960.method_60656("textures/gui/header_separator.png");
	private static final class_2960 FOOTER = class_2960.method_60656("textures/gui/footer_separator.png");
	private static final String[][] OPTIONS = {
			{ "options.fov", "90" }, { "options.renderDistance", "12" }, { "options.simulationDistance", "10" },
			{ "options.framerateLimit", "120" }, { "options.vsync", "options.on" },
			{ "options.viewBobbing", "options.on" }, { "options.entityShadows", "options.on" },
			{ "options.biomeBlendRadius", "5x5" }, { "options.mipmapLevels", "4" },
			{ "options.entityDistanceScaling", "100%" }, { "options.fullscreen", "options.off" },
			{ "options.ao", "options.on" } };

	public SmoothScrollPreview(ModDef mod) { super(mod); }

	/** The list offset at time t, easing out of every notch. */
	private static double scroll(float t, double rate) {
		double pos = 0, target = 0, last = 0;
		// Largest offset: 12 rows of 25 plus 4 padding minus the 100-pixel box, i.e. 204; four
		// 12-pixel steps only reach 48, so the clamp never bites here.
		double max = OPTIONS.length * ROW + 4 - LIST_H;
		for (int i = 0; i < NOTCHES.length && t >= NOTCHES[i]; i++) {
			pos = rate > 0 ? eased(pos, target, NOTCHES[i] - last, rate) : target;
			last = NOTCHES[i];
			// Targets run 12, 24, 36, 48, then 36, 24, 12, 0 as i passes DOWN.
			target = Math.max(0, Math.min(max, target + (i < DOWN ? STEP : -STEP)));
		}
		// With rate 0 the offset is the raw target, so each notch is an instant jump.
		return rate > 0 ? eased(pos, target, t - last, rate) : target;
	}

	/** One notch's glide, snapped to the target once within 0.3. */
	private static double eased(double from, double target, double ms, double rate) {
		double next = Ease.approach(from, target, ms, rate);
		// Without the snap the approach would leave a fraction of a pixel forever and the
		// truncated offset could sit one pixel short.
		return Math.abs(target - next) < .3 ? target : next;
	}

	@Override
	public void render(Gfx g, Ctx c, int x, int y, int w, int h) {
		boolean smooth = flag("smoothScroll", true);
		double speed = speed();
		// The list box is 12 wider than the rows to leave room for the scrollbar, and both the
		// backdrop and the box are centred in w.
		int ox = x + (w - W) / 2, lx = x + (w - LIST_W - 12) / 2, ly = y + 11, lw = LIST_W + 12;
		backdrop(g, ox, y);
		float time = time(c, PERIOD, smooth, speed);
		// The offset is truncated to whole pixels for row and thumb placement.
		int at = (int) scroll(time, smooth ? speed : 0);

		shadow(g, lx + lw / 2f, ly + LIST_H + 2, lw);
		VanillaArt.listBackground(g, lx, ly, lw, LIST_H, at);
		g.clip(lx, ly, lw, LIST_H);
		for (int i = 0; i < OPTIONS.length; i++) {
			int ry = ly + 4 + i * ROW - at;
			// Rows are 20 tall, so any row wholly above or below the box is skipped.
			if (ry + 20 < ly || ry > ly + LIST_H) continue;
			VanillaArt.button(g, lx + 2, ry, LIST_W - 4);
			// Values beginning with "options." are translation keys; others such as "5x5" are
			// shown as written.
			String value = OPTIONS[i][1].startsWith("options.") ? class_1074.method_4662(OPTIONS[i][1]) : OPTIONS[i][1];
			String line = class_1074.method_4662(OPTIONS[i][0]) + ": " + value;
			g.vanilla(line, lx + LIST_W / 2 - g.vanillaWidth(line) / 2, ry + 6, -1, true);
		}
		g.unclip();
		g.nextStratum(); // the separators and scrollbar sit over the clipped rows
		g.blit(HEADER, lx, ly - 2, 0, 0, lw, 2, 32, 2);
		g.blit(FOOTER, lx, ly + LIST_H, 0, 0, lw, 2, 32, 2);

		int content = OPTIONS.length * ROW + 4;
		// 100*100/304 is 32 in integer maths, and the clamp keeps it between 32 and 92.
		int thumb = Math.max(32, Math.min(LIST_H - 8, LIST_H * LIST_H / content));
		VanillaArt.scrollTrack(g, lx + LIST_W + 4, ly, LIST_H);
		// Maps offset 0..204 onto thumb travel 0..68 (100 minus a 32 thumb).
		VanillaArt.scrollThumb(g, lx + LIST_W + 4, ly + at * (LIST_H - thumb) / (content - LIST_H), thumb);

		pointer(g, lx + LIST_W - 8, ly + 60, 0);
		boolean down = false;
		// The wheel turns upward 350 ms before the fifth notch, from 1950 on.
		boolean upwards = time >= NOTCHES[DOWN] - 350;
		// The wheel shows pressed while within() holds for any notch with a margin of 110.
		for (float n : NOTCHES) down |= within(time, n, 110);
		wheel(g, upwards, x + w / 2f, y + KEY_Y, down);
		// The overlay names smoothScroll when it is off, else animSpeed when speed is zero or
		// less, else nothing.
		off(g, x, y, w, h, !smooth ? "smoothScroll" : speed <= 0 ? "animSpeed" : null);
	}
}
