package io.github.evmefen.tidypockets.platform;

import java.nio.file.Path;

import net.minecraft.class_2960;
import net.minecraft.class_304;

/**
 * The loader-specific services core code may ask for. Loader modules each
 * implement this against their own API.
 */
public interface Platform {

    /** Which loader is running. */
    String loader();

    String minecraftVersion();

    Path configDir();

    boolean isModLoaded(String modId);

    /** Version string, or "" when it cannot be read. */
    default String modVersion(String modId) {
        // Loaders that cannot read a version keep this default, so callers always get an empty
        // string rather than null.
        return "";
    }

    /** The key mapping category for the given id. */
    default class_304.class_11900 keyCategory(class_2960 id) {
        // Loader modules may override this when their API builds categories differently.
        return class_304.class_11900.method_74698(id);
    }
}
