/*
 * Answers each platform question by asking Fabric Loader on every call: the loader name, the
 * config directory, whether a mod is present, and a mod's version string. The Minecraft version is
 * the version of the mod whose id is minecraft.
 */
package io.github.evmefen.tidypockets.platform.fabric;

import io.github.evmefen.tidypockets.platform.Platform;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** {@link Platform} on Fabric Loader. */
final class FabricPlatform implements Platform {
    @Override
    public String loader() {
        return "fabric";
    }

    @Override
    public String minecraftVersion() {
        return modVersion("minecraft");
    }

    @Override
    public Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    @Override
    public String modVersion(String modId) {
        // A mod that is not loaded gives an empty string, not null.
        return FabricLoader.getInstance().getModContainer(modId)
                .map(m -> m.getMetadata().getVersion().getFriendlyString()).orElse("");
    }
}
