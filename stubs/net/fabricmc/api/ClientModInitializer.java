// Stand-in for Fabric Loader's client entrypoint type (the loader is not here).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
