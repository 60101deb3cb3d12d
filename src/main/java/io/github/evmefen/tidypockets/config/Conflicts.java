/*
 * Holds one flag per feature, which detect sets true when any mod id listed for that feature is
 * loaded. TidyPockets.start runs detect once, and the public fields are read directly afterwards.
 */
package io.github.evmefen.tidypockets.config;

import io.github.evmefen.tidypockets.platform.Platform;

import java.util.Arrays;

/**
 * Features that yield to another loaded mod doing the same thing. Set once at start.
 * {@link #guiShaders} stands for a GUI shader resource pack, which no mod id tells; nothing
 * sets it at start.
 */
public final class Conflicts {
    public static boolean mouse, fly, scroll, screenPop, guiShaders, sorting;

    private Conflicts() {}

    /** Each flag from the mods that take its feature over. */
    public static void detect(Platform platform) {
        mouse = anyLoaded(platform, "mousetweaks", "itemscroller");
        sorting = anyLoaded(platform, "mousewheelie", "inventoryprofilesnext");
        scroll = anyLoaded(platform, "smoothscrollingeverywhere");
        fly = anyLoaded(platform, "inventoryanimations");
        screenPop = anyLoaded(platform, "screenanimations");
    }

    private static boolean anyLoaded(Platform platform, String... ids) {
        // An empty id list gives false.
        return Arrays.stream(ids).anyMatch(platform::isModLoaded);
    }
}
