// Replacement for the maker's profetsettings library (not served here), written from its callers:
// the entry point. A mod hands in its settings as a "profetsettings" entrypoint in its
// fabric.mod.json: a static method returning its ModDef.
package io.github.evmefen.profetsettings;

import java.util.function.Supplier;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;

public final class ProfetSettings {
    private ProfetSettings() {}

    /** The settings screen of the mod with this id, over {@code parent}. */
    public static class_437 screen(class_437 parent, String modId) {
        for (Supplier<?> entry : FabricLoader.getInstance().getEntrypoints("profetsettings", Supplier.class))
            if (entry.get() instanceof ModDef def && def.id.equals(modId)) return new ProfetSettingsScreen(parent, def);
        throw new IllegalArgumentException("no settings for " + modId);
    }

    public static boolean isScreen(class_437 screen) {
        return screen instanceof ProfetSettingsScreen;
    }

    public static String modVersion(String modId) {
        return FabricLoader.getInstance().getModContainer(modId)
                .map(m -> m.getMetadata().getVersion().getFriendlyString()).orElse("");
    }
}
