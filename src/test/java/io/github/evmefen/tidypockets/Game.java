/*
 * Plays the loader's and the game's part in tests. It starts the mod through its declared client
 * entrypoints in a temporary game directory, builds a client that has joined a world, and fires
 * the Fabric API events the game fires around screen opening, keys, typing, clicks and ticks.
 * Input helpers ask the allow callbacks first and call the screen's own handler only when no
 * listener took the input. mc is shared static state set by world() and used by every other
 * helper.
 */
package io.github.evmefen.tidypockets;

import io.github.evmefen.tidypockets.config.TidyConfig;
import io.github.evmefen.tidypockets.mixin.HandledScreenAccessor;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;

/** Test helper: does the host's part, starting the mod as Fabric would and firing the game's events. */
public final class Game {
    /**
     * Set by world(); every helper below reads it, so world() must be called first.
     */
    public static class_310 mc;
    /**
     * Makes the entrypoints run only on the first world() in a JVM.
     */
    private static boolean started;

    private Game() {}

    /** Points the game folder at a new temporary directory, then starts the mod there. */
    public static void startFresh() {
        try {
            // Set before start() runs the entrypoints, so the first start happens in the new
            // directory.
            System.setProperty("fabric.gameDir", Files.createTempDirectory("tidypockets").toString());
        } catch (IOException e) {
            // A failure to create the temporary directory aborts the test as an unchecked
            // exception.
            throw new UncheckedIOException(e);
        }
        start();
    }

    /** Runs every client entrypoint that fabric.mod.json names, as the loader does at launch. */
    public static void start() {
        // Calling this a second time would run every entrypoint again; world() calls it only once.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    /** A started mod (started once a JVM, as the game does; later calls reset the settings) and a client in a world with a player. */
    public static class_310 world() {
        // Later worlds reset the config to defaults instead of running the entrypoints again.
        if (started) TidyConfig.restore(new TidyConfig());
        else startFresh();
        started = true;
        // A new client on each call, so no screen or player carries over from the previous test.
        mc = new class_310();
        mc.joinWorld();
        return mc;
    }

    /** Shows the screen; once it is set up, Fabric API's AFTER_INIT fires. */
    public static <S extends class_437> S open(S screen) {
        mc.method_1507(screen);
        // Fired after method_1507, so join sees a screen that is already set up. The size passed
        // comes from the screen's own fields.
        ScreenEvents.AFTER_INIT.invoker().afterInit(mc, screen, screen.field_22789, screen.field_22790);
        return screen;
    }

    /** A key press on the open screen, as the game routes it; true when a listener took it. */
    public static boolean key(int key, int glfwModifiers) {
        class_437 s = mc.field_1755;
        // false from the allow callbacks means a listener consumed the key. That is reported as
        // true, and the screen's handler is skipped.
        if (!ScreenKeyboardEvents.allowKeyPress(s).invoker().allowKeyPress(s, key, 0, glfwModifiers)) return true;
        s.method_25404(key, 0, glfwModifiers);
        return false;
    }

    /** Letters typed on the open screen, as the game delivers them: the key press, then the character. */
    public static void type(String text) {
        for (char c : text.toCharArray()) {
            // The key code is the upper-case character, so 'a' sends 65 and then types 'a'. This
            // lines up with GLFW key codes for letters only.
            key(Character.toUpperCase(c), 0);
            mc.field_1755.method_25400(c, 0);
        }
    }

    /** A mouse click on the open screen, as the game routes it; true when a listener took it. */
    public static boolean click(double x, double y, int button) {
        class_437 s = mc.field_1755;
        if (!ScreenMouseEvents.allowMouseClick(s).invoker().allowMouseClick(s, x, y, button)) return true;
        s.method_25402(x, y, button);
        // afterMouseClick fires only when no listener took the click, which is when
        // TidyPocketsClient's search focus hand-off runs.
        ScreenMouseEvents.afterMouseClick(s).invoker().afterMouseClick(s, x, y, button);
        return false;
    }

    /** Moves the mouse over the slot's centre; returns that point. */
    public static double[] hover(class_465<?> screen, class_1735 slot) {
        var at = (HandledScreenAccessor) screen;
        // Slot offsets are relative to the background, and +8 reaches the centre of a 16-pixel
        // slot. For example, x 100 with a slot offset of 8 gives 116.
        double x = at.tidypockets$x() + slot.field_7873 + 8, y = at.tidypockets$y() + slot.field_7872 + 8;
        screen.method_16014(x, y);
        return new double[] { x, y };
    }

    public static void tick() {
        // Fires the end-of-tick event once, which runs the entrypoint's tick: ClickSender,
        // QuickStackRunner and the quick-stack key.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
    }

    public static class_1799 stack(class_1792 item, int count) {
        return new class_1799(item, count);
    }
}
