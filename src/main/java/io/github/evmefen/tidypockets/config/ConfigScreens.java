/*
 * Builds and recognises the settings screen by delegating to ProfetSettings, using the
 * "tidypockets" id when creating it.
 */
package io.github.evmefen.tidypockets.config;

import io.github.evmefen.profetsettings.ProfetSettings;

import net.minecraft.class_437;

/** tidypockets settings screen creation. */
public final class ConfigScreens {
    private ConfigScreens() {}

    public static class_437 create(class_437 parent) {
        return ProfetSettings.screen(parent, "tidypockets");
    }

    /**
     * No id is passed here, so ProfetSettings alone decides which screens match.
     */
    public static boolean isConfigScreen(class_437 screen) {
        return ProfetSettings.isScreen(screen);
    }
}
