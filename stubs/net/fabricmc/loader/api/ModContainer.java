// Stand-in for Fabric Loader's ModContainer: one mod's metadata, read from its fabric.mod.json.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;

import net.fabricmc.loader.api.metadata.ModMetadata;

public final class ModContainer {
    private final ModMetadata metadata;

    ModContainer(JsonObject json) {
        metadata = new ModMetadata(json.get("version").getAsString());
    }

    public ModMetadata getMetadata() {
        return metadata;
    }
}
