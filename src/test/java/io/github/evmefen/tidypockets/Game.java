package io.github.evmefen.tidypockets;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/** Test helper: does the host's part, starting the mod as Fabric would in a fresh game folder. */
public final class Game {
    private Game() {}

    /** Points the game folder at a new temporary directory, then starts the mod there. */
    public static void startFresh() {
        try {
            System.setProperty("fabric.gameDir", Files.createTempDirectory("tidypockets").toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        start();
    }

    /** Runs every client entrypoint that fabric.mod.json names, as the loader does at launch. */
    public static void start() {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }
}
