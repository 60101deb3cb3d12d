/*
 * Builds the mod's settings screen definition. create() makes a ModDef with its metadata and a
 * diagnostics line from the Conflicts flags, sets saving and snapshot-restore, registers preview
 * scenes by name, then adds grouped settings and four presets with their own preview scenes. The
 * bool, range and choice helpers bind each setting to TidyConfig.get() through getter and setter
 * lambdas, take label, description and option names from translation keys under "tidypockets.",
 * and take each default from a newly built TidyConfig. Scene names given to preview(...) and the
 * presets are the same strings passed to scene(...).
 */
package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.ModDef;
import io.github.evmefen.profetsettings.ProfetSettings;
import io.github.evmefen.profetsettings.Setting;
import io.github.evmefen.tidypockets.config.Conflicts;
import io.github.evmefen.tidypockets.config.TidyConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ObjIntConsumer;
import java.util.function.ToIntFunction;

import net.minecraft.class_1074;

/** The settings definition of this mod, with a diagnostics line for whatever is currently yielding to another mod. */
public final class TidySettings {

	/**
	 * Holds only static helpers and create(), so it is never instantiated.
	 */
	private TidySettings() {
	}

	/**
	 * Every key gets the mod prefix: t("ui.tagline") looks up "tidypockets.ui.tagline".
	 */
	private static String t(String key) {
		return class_1074.method_4662("tidypockets." + key);
	}

	/**
	 * label("sortEnabled") looks up "tidypockets.option.sortEnabled"; desc of it looks up
	 * "tidypockets.setting.sortEnabled.desc".
	 */
	private static String label(String k) {
		return t("option." + k);
	}

	private static String desc(String k) {
		return t("setting." + k + ".desc");
	}

	/** Reads and writes TidyConfig's live instance; the default comes from a fresh TidyConfig. */
	private static Setting bool(String k, Function<TidyConfig, Boolean> get, BiConsumer<TidyConfig, Boolean> set) {
		// The default is whatever a new TidyConfig holds, while the get and set lambdas call
		// TidyConfig.get() on each use instead of capturing one instance.
		TidyConfig d = new TidyConfig();
		return Setting.bool(k, label(k), desc(k),
			() -> get.apply(TidyConfig.get()), v -> set.accept(TidyConfig.get(), v), get.apply(d));
	}

	private static Setting range(String k, int min, int max, ToIntFunction<TidyConfig> get, ObjIntConsumer<TidyConfig> set) {
		TidyConfig d = new TidyConfig();
		return Setting.range(k, label(k), desc(k), min, max,
			() -> get.applyAsInt(TidyConfig.get()), v -> set.accept(TidyConfig.get(), v), get.applyAsInt(d));
	}

	private static Setting choice(String k, String[] optionKeys, ToIntFunction<TidyConfig> get, ObjIntConsumer<TidyConfig> set) {
		TidyConfig d = new TidyConfig();
		String[] names = new String[optionKeys.length];
		// Option names follow "option.<setting>.<key>", e.g.
		// "tidypockets.option.sortOrder.creative"; their order is the choice index the getter and
		// setter use.
		for (int i = 0; i < names.length; i++)
			names[i] = t("option." + k + "." + optionKeys[i]);
		return Setting.choice(k, label(k), desc(k), names,
			() -> get.applyAsInt(TidyConfig.get()), v -> set.accept(TidyConfig.get(), v), get.applyAsInt(d));
	}

	/** Builds the mod's settings groups, preview scenes and presets. */
	public static ModDef create() {
		ModDef m = new ModDef("tidypockets", "Tidy Pockets", "Tidy",
			ProfetSettings.modVersion("tidypockets"), t("ui.tagline"), "tidypockets:icon.png")
			.issues("example-user/tidy-pockets")
			.diagnostics(() -> {
				// Collects the names of every conflict flag that is set, in a fixed order.
				List<String> c = new ArrayList<>();
				if (Conflicts.mouse) c.add("mouse");
				if (Conflicts.fly) c.add("fly");
				if (Conflicts.scroll) c.add("scroll");
				if (Conflicts.screenPop) c.add("screenPop");
				if (Conflicts.guiShaders) c.add("GUI shader resource pack");
				if (Conflicts.sorting) c.add("sorting");
				// With mouse and sorting set this gives "Yielded features: mouse, sorting"; with
				// none set it gives an empty string.
				return c.isEmpty() ? "" : "Yielded features: " + String.join(", ", c);
			});
		// onChange is set to TidyConfig::save, so anything that runs onChange writes the config.
		m.onChange = TidyConfig::save;
		// Taking a snapshot captures the config now and returns a Runnable that restores it later.
		m.snapshot = () -> {
			TidyConfig opening = TidyConfig.snapshot();
			return () -> {
				TidyConfig.restore(opening);
				// onChange runs after the restore so the reverted values are saved as well.
				m.onChange.run();
			};
		};

		// The two sort scenes differ only in the inventory flag: "sort" draws a chest,
		// "sorthotbar" the inventory with its hotbar row.
		m.scene("sort", d -> new SortPreview(d, false)).scene("sorthotbar", d -> new SortPreview(d, true))
			.scene("refill", RefillPreview::new).scene("protect", ProtectPreview::new)
			.scene("random", RandomPreview::new).scene("wheel", WheelPreview::new)
			.scene("shiftdrag", ShiftDragPreview::new).scene("collectdrag", CollectDragPreview::new)
			.scene("tools", ToolsPreview::new).scene("anim", AnimPreview::new)
			.scene("safe", SafeSortPreview::new).scene("screenpop", ScreenPopPreview::new)
			.scene("scroll", SmoothScrollPreview::new);

		// A choice index maps straight to values()[index], so each option key array below must
		// list names in the enum's declaration order.
		TidyConfig.SortOrder[] so = TidyConfig.SortOrder.values();
		TidyConfig.Protect[] pr = TidyConfig.Protect.values();
		m.group(t("config.sorting"),
			bool("sortEnabled", c -> c.sortEnabled, (c, v) -> c.sortEnabled = v).preview("sort"),
			bool("sortHotbar", c -> c.sortHotbar, (c, v) -> c.sortHotbar = v).preview("sorthotbar"),
			choice("sortOrder", new String[] { "creative", "name", "id" }, c -> c.sortOrder.ordinal(), (c, v) -> c.sortOrder = so[v]).preview("sort"),
			bool("sortSound", c -> c.sortSound, (c, v) -> c.sortSound = v),
			bool("safeMode", c -> c.safeMode, (c, v) -> c.safeMode = v).preview("safe"),
			range("safeModeClicksPerTick", 1, 64, c -> c.safeModeClicksPerTick, (c, v) -> c.safeModeClicksPerTick = v)
				.format(v -> v + " /tick").preview("safe"));
		m.group(t("config.refill"),
			bool("refillEnabled", c -> c.refillEnabled, (c, v) -> c.refillEnabled = v).preview("refill"),
			bool("refillExactMatch", c -> c.refillExactMatch, (c, v) -> c.refillExactMatch = v).preview("refill"),
			bool("refillOffhand", c -> c.refillOffhand, (c, v) -> c.refillOffhand = v).preview("refill"));
		m.group(t("config.random"),
			bool("randomEnabled", c -> c.randomEnabled, (c, v) -> c.randomEnabled = v).preview("random"),
			bool("randomSpread", c -> c.randomSpread, (c, v) -> c.randomSpread = v).preview("random"));
		m.group(t("config.protect"),
			choice("protect", new String[] { "all", "enchanted", "off" }, c -> c.protect.ordinal(), (c, v) -> c.protect = pr[v]).preview("protect"),
			range("protectMargin", 0, 20, c -> c.protectMargin, (c, v) -> c.protectMargin = v).preview("protect"),
			bool("protectWarn", c -> c.protectWarn, (c, v) -> c.protectWarn = v).preview("protect"));
		m.group(t("config.mouse"),
			bool("wheelMove", c -> c.wheelMove, (c, v) -> c.wheelMove = v).preview("wheel"),
			bool("wheelInvert", c -> c.wheelInvert, (c, v) -> c.wheelInvert = v).preview("wheel"),
			bool("shiftDrag", c -> c.shiftDrag, (c, v) -> c.shiftDrag = v).preview("shiftdrag"),
			bool("collectDrag", c -> c.collectDrag, (c, v) -> c.collectDrag = v).preview("collectdrag"));
		m.group(t("config.tools"),
			bool("containerButtons", c -> c.containerButtons, (c, v) -> c.containerButtons = v).preview("tools"),
			bool("search", c -> c.search, (c, v) -> c.search = v).preview("tools"),
			bool("quickStack", c -> c.quickStack, (c, v) -> c.quickStack = v),
			bool("quickStackTrapped", c -> c.quickStackTrapped, (c, v) -> c.quickStackTrapped = v),
			bool("quickStackHotbar", c -> c.quickStackHotbar, (c, v) -> c.quickStackHotbar = v));
		// animSpeed is stored as a double and edited as tenths: 1.5 shows as 15, the 0..30 slider
		// covers 0.0 to 3.0, 15 is formatted as "1.5×", and 0 shows the speed-off text; a
		// blurStrength of 0 likewise shows the auto text.
		m.group(t("config.animation"),
			range("animSpeed", 0, 30, c -> (int)Math.round(c.animSpeed * 10), (c, v) -> c.animSpeed = v / 10.0)
				.format(v -> v == 0 ? t("ui.speedOff") : String.format(Locale.ROOT, "%.1f\u00d7", v / 10.0))
				.preview("anim"),
			bool("animSort", c -> c.animSort, (c, v) -> c.animSort = v).preview("sort"),
			bool("animFly", c -> c.animFly, (c, v) -> c.animFly = v).preview("anim"),
			bool("animScreenPop", c -> c.animScreenPop, (c, v) -> c.animScreenPop = v).preview("screenpop"),
			bool("animAllScreens", c -> c.animAllScreens, (c, v) -> c.animAllScreens = v).preview("screenpop"),
			bool("animHotbar", c -> c.animHotbar, (c, v) -> c.animHotbar = v).preview("anim"),
			bool("animCountBump", c -> c.animCountBump, (c, v) -> c.animCountBump = v).preview("anim"),
			bool("animPlayerHop", c -> c.animPlayerHop, (c, v) -> c.animPlayerHop = v),
			bool("smoothScroll", c -> c.smoothScroll, (c, v) -> c.smoothScroll = v).preview("scroll"),
			bool("blur", c -> c.blur, (c, v) -> c.blur = v),
			range("blurStrength", 0, 10, c -> c.blurStrength, (c, v) -> c.blurStrength = v)
				.format(v -> v == 0 ? t("ui.blurAuto") : String.valueOf(v)));

		// Each preset is a name followed by setting and value pairs; protect 2 and 1 are positions
		// in the protect option list, "off" and "enchanted".
		m.preset(t("ui.preset.off"), "sortEnabled", false, "refillEnabled", false, "randomEnabled", false, "protect", 2, "wheelMove", false, "shiftDrag", false, "collectDrag", false, "containerButtons", false, "search", false, "quickStack", false);
		m.preset(t("ui.preset.light"), "sortSound", false, "randomEnabled", false, "protect", 1, "wheelMove", false, "shiftDrag", false, "collectDrag", false);
		// The default preset carries no overrides.
		m.preset(t("ui.preset.default"));
		m.preset(t("ui.preset.full"), "sortHotbar", true, "refillExactMatch", false, "protectMargin", 4, "animAllScreens", true);
		// Each row is a preset suffix followed by the scene names it previews, paired by index
		// with m.presets, so rows must follow the order the presets are added above.
		String[][] shown = { { "off", "sort", "refill" }, { "light", "random", "protect" },
				{ "default", "sort", "refill", "random", "protect" }, { "full", "sorthotbar", "refill", "protect", "screenpop" } };
		for (int i = 0; i < shown.length; i++) {
			ModDef.Preset p = m.presets.get(i);
			// Drops the suffix, keeping only the scene names.
			String[] kinds = Arrays.copyOfRange(shown[i], 1, shown[i].length);
			// The preview is registered under "preset.<suffix>" with the note key
			// "ui.preset.<suffix>.note".
			m.presetPreview(p.name(), "preset." + shown[i][0], t("ui.preset." + shown[i][0] + ".note"));
			// p and kinds are fresh on each pass, so every scene factory keeps its own preset and
			// scene list.
			m.scene("preset." + shown[i][0], d -> new PresetPreview(d, p, kinds));
		}
		return m;
	}
}
