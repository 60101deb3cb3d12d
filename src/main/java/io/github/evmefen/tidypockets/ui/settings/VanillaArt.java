package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.tidypockets.TidyPockets;
import io.github.evmefen.tidypockets.config.Conflicts;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;

/**
 * The game's own widget art. When GUI shaders conflict, some sprites are drawn from copies of
 * their textures registered under this mod's namespace, and the text field is drawn with plain fills.
 */
final class VanillaArt {

	private VanillaArt() {}

	/**
	 * Maps a game texture id to its registered copy. Loads happen lazily, and a missing or failed
	 * load is stored as the id itself so it is not retried.
	 */
	private static final Map<class_2960, class_2960> OWN = new HashMap<>();

	/** This mod's copy of a game texture when GUI shaders conflict, else the texture itself. */
	static class_2960 texture(class_2960 id) {
		// Conflicts.guiShaders is read on every call, and copies made while it was set stay in
		// OWN.
		return Conflicts.guiShaders ? OWN.computeIfAbsent(id, VanillaArt::load) : id;
	}

	private static class_2960 load(class_2960 id) {
		var mc = class_310.method_1551();
		var file = mc.method_45573().method_14405(class_3264.field_14188, id);
		// With no such resource, the game's own id is used.
		if (file == null)
			return id;
		try (var in = file.get()) {
			var image = class_1011.method_4309(in);
			// The copy of "textures/gui/sprites/hud/hotbar.png" is registered as
			// "tidypockets:vanilla/textures/gui/sprites/hud/hotbar.png"; the source namespace is
			// not part of the name.
			var own = class_2960.method_60655("tidypockets", "vanilla/" + id.method_12832());
			mc.method_1531().method_4616(own, new class_1043(own::toString, image));
			return own;
		} catch (IOException e) {
			TidyPockets.LOG.warn("Couldn't read the game's {}: {}", id, e.toString());
			return id;
		}
	}

	/** A sprite, drawn from this mod's copy of its texture when GUI shaders conflict. */
	private static void plain(Gfx g, class_2960 sprite, int x, int y, int w, int h, int fullW, int fullH) {
		if (!Conflicts.guiShaders) {
			g.sprite(sprite, x, y, w, h);
			return;
		}
		// A sprite id's path maps to its PNG under textures/gui/sprites. The copy is a whole
		// texture, drawn from its top-left corner with fullW by fullH as its size.
		var file = class_2960.method_60656("textures/gui/sprites/" + sprite.method_12832() + ".png");
		g.blit(texture(file), x, y, 0, 0, w, h, fullW, fullH);
	}

	private static final class_2960 BUTTON = class_2960.method_60656("widget/button");
	private static final class_2960 HOTBAR = class_2960.method_60656("hud/hotbar");
	private static final class_2960 SELECTION = class_2960.method_60656("hud/hotbar_selection");
	private static final class_2960 SCROLLER = class_2960.method_60656("widget/scroller");
	private static final class_2960 TRACK = class_2960.method_60656("widget/scroller_background");
	private static final class_2960 FIELD = class_2960.method_60656("widget/text_field_highlighted");
	private static final class_2960 LIST_BACKGROUND = class_2960.method_60656("textures/gui/menu_list_background.png");

	/**
	 * Button, shield and scroller sprites are drawn the usual way even when GUI shaders conflict.
	 */
	static void button(Gfx g, int x, int y, int w) {
		g.sprite(BUTTON, x, y, w, 20);
	}

	static void hotbar(Gfx g, int x, int y, int w) {
		plain(g, HOTBAR, x, y, w, 22, 182, 22);
	}

	static void selection(Gfx g, int x, int y) {
		plain(g, SELECTION, x, y, 24, 23, 24, 23);
	}

	private static final class_2960 HIGHLIGHT_BACK = class_2960.method_60656("container/slot_highlight_back");
	private static final class_2960 HIGHLIGHT_FRONT = class_2960.method_60656("container/slot_highlight_front");
	private static final class_2960 SHIELD = class_2960.method_60656("container/slot/shield");

	static void shield(Gfx g, int x, int y) {
		g.sprite(SHIELD, x, y, 16, 16);
	}

	static void highlight(Gfx g, int x, int y, boolean front) {
		plain(g, front ? HIGHLIGHT_FRONT : HIGHLIGHT_BACK, x - 4, y - 4, 24, 24, 24, 24);
	}

	/** The game's menu list background, tiled from its texture. */
	static void listBackground(Gfx g, int x, int y, int w, int h, int v) {
		// v moves the 32 by 32 tile vertically.
		g.blit(LIST_BACKGROUND, x, y, 0, v, w, h, 32, 32);
	}

	/** The scroller's track and thumb sprites. */
	static void scrollTrack(Gfx g, int x, int y, int h) {
		g.sprite(TRACK, x, y, 6, h);
	}

	static void scrollThumb(Gfx g, int x, int y, int h) {
		g.sprite(SCROLLER, x, y, 6, h);
	}

	/**
	 * The highlighted text field. When GUI shaders conflict, it is drawn as a white border
	 * around a black box instead of the sprite.
	 */
	static void field(Gfx g, int x, int y, int w, int h) {
		if (!Conflicts.guiShaders) {
			g.sprite(FIELD, x, y, w, h);
			return;
		}
		// A white box, then a black box inset by one, leaves a one-pixel white border.
		g.fill(x, y, x + w, y + h, 0xffffffff);
		g.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xff000000);
	}
}
