package io.github.evmefen.tidypockets.platform.fabric;

import io.github.evmefen.tidypockets.TidyPockets;
import io.github.evmefen.tidypockets.input.Keys;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

/** Fabric's client entrypoint: starts the mod and joins it to the game. */
public final class TidyPocketsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        TidyPockets.start(new FabricPlatform());
        Keys.ALL.forEach(KeyBindingHelper::registerKeyBinding);
    }
}
