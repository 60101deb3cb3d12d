// Stand-in for Fabric Loader's ModMetadata: the mod's version only.
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public final class ModMetadata {
    private final Version version;

    public ModMetadata(String version) {
        this.version = new Version(version);
    }

    public Version getVersion() {
        return version;
    }
}
