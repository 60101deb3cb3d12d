/*
 * Keeps the settings as public fields and one live instance in a static. get hands out that shared
 * instance, while snapshot and restore trade detached copies made by a Gson round trip. load
 * replaces the live instance from disk and save writes it out. Both need TidyPockets.start to have
 * set the platform first, since the path comes from it, and both log failures instead of throwing.
 */
package io.github.evmefen.tidypockets.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import io.github.evmefen.tidypockets.TidyPockets;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Every setting of the mod, kept as JSON in {@code tidypockets.json} in the loader's config
 * folder. Field defaults are the defaults; a missing file means defaults.
 */
public final class TidyConfig {
    /** Sort orders, in the order of the settings screen's choice keys. */
    public enum SortOrder { CREATIVE, NAME, ID }

    /** Which tools are swapped out before they break, in the order of the choice keys. */
    public enum Protect { ALL, ENCHANTED, OFF }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Holds defaults until load runs.
     */
    private static TidyConfig current = new TidyConfig();

    public boolean sortEnabled = true;
    public boolean sortHotbar = false;
    public SortOrder sortOrder = SortOrder.CREATIVE;
    public boolean sortSound = true;
    public boolean safeMode = false;
    public int safeModeClicksPerTick = 8;

    public boolean refillEnabled = true;
    public boolean refillExactMatch = true;
    public boolean refillOffhand = true;

    public boolean randomEnabled = true;
    public boolean randomSpread = true;

    public Protect protect = Protect.ALL;
    public int protectMargin = 0;
    public boolean protectWarn = true;

    public boolean wheelMove = true;
    public boolean wheelInvert = false;
    public boolean shiftDrag = true;
    public boolean collectDrag = true;

    public boolean containerButtons = true;
    public boolean search = true;
    public boolean quickStack = true;
    public boolean quickStackTrapped = false;
    public boolean quickStackHotbar = false;

    /** Animation speed multiplier; 0 turns animations off. */
    public double animSpeed = 1.0;
    public boolean animSort = true;
    public boolean animFly = true;
    public boolean animScreenPop = true;
    public boolean animAllScreens = false;
    public boolean animHotbar = true;
    public boolean animCountBump = true;
    public boolean animPlayerHop = true;
    public boolean smoothScroll = true;
    public boolean blur = true;
    /** 0 means the game's own blur strength. */
    public int blurStrength = 0;

    /** The live settings. */
    public static TidyConfig get() {
        return current;
    }

    /** A detached copy of the live settings. */
    public static TidyConfig snapshot() {
        return copy(current);
    }

    /** Makes a copy of {@code config} the live settings; it is not saved. */
    public static void restore(TidyConfig config) {
        current = copy(config);
    }

    private static TidyConfig copy(TidyConfig config) {
        // Every field is a primitive or an enum, so the JSON round trip yields a fully independent
        // copy.
        return GSON.fromJson(GSON.toJson(config), TidyConfig.class);
    }

    private static Path file() {
        return TidyPockets.platform().configDir().resolve("tidypockets.json");
    }

    /** Reads the file into the live settings; a missing or unreadable file leaves defaults. */
    public static void load() {
        // Reset first, so a missing or failed file gives defaults rather than the values of an
        // earlier load.
        current = new TidyConfig();
        Path file = file();
        if (!Files.exists(file)) return;
        try {
            // Gson builds the object through its no-argument constructor, so keys absent from the
            // file keep their field defaults.
            TidyConfig read = GSON.fromJson(Files.readString(file), TidyConfig.class);
            // An empty file parses to null and keeps the defaults.
            if (read != null) current = read;
        } catch (IOException | JsonParseException e) {
            TidyPockets.LOG.warn("Couldn't read {}, using defaults: {}", file, e.toString());
        }
    }

    /** Writes the live settings to the file. */
    public static void save() {
        Path file = file();
        try {
            // Creates the config folder when it does not exist yet, since writeString would fail
            // without it.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(current));
        } catch (IOException e) {
            TidyPockets.LOG.warn("Couldn't save {}: {}", file, e.toString());
        }
    }
}
