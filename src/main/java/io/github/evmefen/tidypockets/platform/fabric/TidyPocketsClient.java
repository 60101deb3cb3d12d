/*
 * Wires the mod into the client at startup. It starts the core with the Fabric platform, registers
 * every key mapping, joins each container screen once it has initialized, and adds a per-tick
 * step. join routes the screen's key presses and mouse clicks to ScreenInput, which can swallow
 * them, and appends title-row buttons whose presses also go through ScreenInput.tool. Each tick
 * first sends queued clicks, then advances a running quick stack, then consumes quick-stack key
 * presses made outside any screen.
 */
package io.github.evmefen.tidypockets.platform.fabric;

import io.github.evmefen.tidypockets.TidyPockets;
import io.github.evmefen.tidypockets.config.TidyConfig;
import io.github.evmefen.tidypockets.input.KeyEvt;
import io.github.evmefen.tidypockets.input.Keys;
import io.github.evmefen.tidypockets.input.MouseEvt;
import io.github.evmefen.tidypockets.inv.ClickSender;
import io.github.evmefen.tidypockets.inv.Inv;
import io.github.evmefen.tidypockets.mixin.HandledScreenAccessor;
import io.github.evmefen.tidypockets.mixin.ScreenAccessor;
import io.github.evmefen.tidypockets.quickstack.QuickStackRunner;
import io.github.evmefen.tidypockets.screen.ScreenInput;
import io.github.evmefen.tidypockets.sort.SortAction;
import io.github.evmefen.tidypockets.tools.ContainerTools;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_1735;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_344;
import net.minecraft.class_465;
import net.minecraft.class_8666;


/** Fabric's client entrypoint: starts the mod and joins it to the game's screens and ticks. */
public final class TidyPocketsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Start comes first because Keys reads the platform when it loads, which happens on the
        // next line.
        TidyPockets.start(new FabricPlatform());
        Keys.ALL.forEach(KeyBindingHelper::registerKeyBinding);
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            // Only container screens get the mod's input hooks and buttons; all other screens are
            // left alone.
            if (screen instanceof class_465<?> hs) join(hs);
        });
        ClientTickEvents.END_CLIENT_TICK.register(TidyPocketsClient::tick);
    }

    private static void tick(class_310 client) {
        // In safe mode, this tick's share of queued clicks goes out before the quick-stack runner
        // advances.
        ClickSender.tick(client);
        QuickStackRunner.tick(client);
        // The loop drains every press counted since the last tick, so none carry over. A press
        // counted while a screen is open is discarded here.
        while (Keys.QUICK_STACK.method_1436())
            if (client.field_1755 == null) ScreenInput.quickStack(null);
    }

    /** Hands a container screen's keys and clicks to ScreenInput, and adds its buttons. */
    private static void join(class_465<?> screen) {
        // Fabric lets the key through only when the callback returns true. A true from ScreenInput
        // (handled) therefore blocks the game's own handling.
        ScreenKeyboardEvents.allowKeyPress(screen).register((s, key, scancode, mods) ->
                !ScreenInput.keyPressed(screen, hovered(screen), new KeyEvt(key, scancode, mods)));
        // The same inversion applies to clicks: a click ScreenInput takes never reaches the
        // screen.
        ScreenMouseEvents.allowMouseClick(screen).register((s, x, y, button) ->
                !ScreenInput.mouseClicked(screen, hovered(screen), new MouseEvt(x, y, button)));
        var cfg = TidyConfig.get();
        // The title row from the right, as the tools preview draws it.
        var at = (HandledScreenAccessor) screen;
        // right is 18 pixels in from the background's right edge, and y is 4 below its top. For
        // example, x 100 and width 176 give right 258, so the three buttons sit at 258, 246 and
        // 234, each 11 wide and 12 apart.
        int right = at.tidypockets$x() + at.tidypockets$backgroundWidth() - 18, y = at.tidypockets$y() + 4;
        if (cfg.containerButtons) {
            // regionSlot runs at press time, so it sees the menu as it is then.
            button(screen, "sort", right, y, () -> SortAction.trySort(screen, regionSlot(screen)));
            button(screen, "deposit", right - 12, y, () -> ContainerTools.deposit(screen));
            button(screen, "restock", right - 24, y, () -> ContainerTools.restock(screen));
        }
        if (cfg.search) {
            // The search button takes the next place left of the three, or their first place when
            // container buttons are off.
            var search = button(screen, "search", cfg.containerButtons ? right - 36 : right, y, () -> ContainerTools.toggleSearch(screen));
            // The screen focuses a clicked button after its press: hand the focus on to the box it opened.
            ScreenMouseEvents.afterMouseClick(screen).register((s, mx, my, b) -> {
                // Compares against the search button object itself; focus after any other click is
                // left as it is.
                if (s.method_25399() == search) ContainerTools.focusSearch(screen);
            });
        }
    }

    private static class_1735 hovered(class_465<?> screen) {
        return ((HandledScreenAccessor) screen).tidypockets$hovered();
    }

    /** What the sort button sorts: the container's slots, else the main inventory. */
    private static class_1735 regionSlot(class_465<?> screen) {
        var player = class_310.method_1551().field_1724;
        var menu = screen.method_17577();
        // The container's first slot is enough to make the sort pick the container region.
        if (Inv.isStorage(menu)) return Inv.containerSlots(menu, player).get(0);
        var main = Inv.playerSlots(menu, player, 9, 36);
        // Any main-inventory slot selects the main region. The result is null when the menu shows
        // none.
        return main.isEmpty() ? null : main.get(0);
    }

    private static class_344 button(class_465<?> screen, String name, int x, int y, Runnable action) {
        // The sprites are <mod id>:<name> and <mod id>:<name>_highlighted, for example sort and
        // sort_highlighted.
        var textures = new class_8666(class_2960.method_60655(TidyPockets.ID, name),
                class_2960.method_60655(TidyPockets.ID, name + "_highlighted"));
        // The press hands the action to ScreenInput.tool rather than running it directly.
        var b = new class_344(x, y, 11, 11, textures, pressed -> ScreenInput.tool(screen, action));
        ((ScreenAccessor) screen).tidypockets$children().add(b);
        ((ScreenAccessor) screen).tidypockets$renderables().add(b);
        // Returned so join can compare the focused element with the search button.
        return b;
    }
}
