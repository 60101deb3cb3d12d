/*
 * Gives Mod Menu a factory for this mod's configuration screen, passing each request on to
 * ConfigScreens.create.
 */
package io.github.evmefen.tidypockets.platform.fabric;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import io.github.evmefen.tidypockets.config.ConfigScreens;

/** Mod Menu entry point. */
public final class ModMenuEntry implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // No screen is built here; ConfigScreens.create runs only when the returned factory is
        // called with a parent screen.
        return ConfigScreens::create;
    }
}
