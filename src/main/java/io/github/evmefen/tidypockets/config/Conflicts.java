package io.github.evmefen.tidypockets.config;

import io.github.evmefen.tidypockets.platform.Platform;

import java.util.Map;

/**
 * Features that yield to another loaded mod doing the same thing. Set once at start.
 * {@link #guiShaders} stands for a GUI shader resource pack, which no mod id tells; nothing
 * sets it at start.
 */
public final class Conflicts {
    public static boolean mouse, fly, scroll, screenPop, guiShaders, sorting;

    /** Mod id → the feature it takes over. */
    private static final Map<String, String> TAKES = Map.of(
            "mousetweaks", "mouse",
            "itemscroller", "mouse",
            "mousewheelie", "sorting",
            "inventoryprofilesnext", "sorting",
            "smoothscrollingeverywhere", "scroll",
            "inventoryanimations", "fly",
            "screenanimations", "screenPop");

    private Conflicts() {}

    public static void detect(Platform platform) {
        mouse = fly = scroll = screenPop = sorting = false;
        TAKES.forEach((id, feature) -> {
            if (!platform.isModLoaded(id)) return;
            switch (feature) {
                case "mouse" -> mouse = true;
                case "sorting" -> sorting = true;
                case "scroll" -> scroll = true;
                case "fly" -> fly = true;
                default -> screenPop = true;
            }
        });
    }
}
