// The host's part, and no more: starts Tidy Pockets as Fabric would in the stand-in game, sorts a
// chest through the screen events, and shows a frame of the settings screen's preview.
package example;

import com.terraformersmc.modmenu.api.ModMenuApi;

import io.github.evmefen.profetsettings.ProfetSettingsScreen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1277;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_476;

import org.lwjgl.glfw.GLFW;

public final class Example {
    private Example() {}

    public static void main(String[] args) {
        System.setProperty("fabric.gameDir", "target/example-game");
        // Runs every registered client entrypoint in turn, so the mod's start-up work is done
        // before any world or screen exists.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);

        class_310 mc = new class_310();
        mc.joinWorld();
        var player = mc.field_1724;
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8810, 12));
        player.method_31548().method_5447(9, new class_1799(class_1802.field_8229, 5));
        // The 27-slot chest holds two split pairs of one item each (slots 0 and 20 with 7 and 9,
        // slots 4 and 13 with 40 each), so a sort has stacks to merge and to move.
        var chest = new class_1277(27);
        chest.method_5447(0, new class_1799(class_1802.field_8279, 7));
        chest.method_5447(4, new class_1799(class_1802.field_20412, 40));
        chest.method_5447(9, new class_1799(class_1802.field_8713, 3));
        chest.method_5447(13, new class_1799(class_1802.field_20412, 40));
        chest.method_5447(20, new class_1799(class_1802.field_8279, 9));
        var menu = new class_1707(1, player.method_31548(), chest, 3);
        player.field_7512 = menu;
        var screen = new class_476(menu, player.method_31548(), class_2561.method_43471("container.chest"));
        mc.method_1507(screen);
        // Fired by hand after the screen is set, so listeners that attach to a screen while it
        // initialises are in place before the key press below.
        ScreenEvents.AFTER_INIT.invoker().afterInit(mc, screen, screen.field_22789, screen.field_22790);

        System.out.println("chest before: " + contents(chest));
        screen.method_16014(125 + 8 + 8, 37 + 18 + 8); // over the chest's first slot
        // The screen only gets the R press if every allowKeyPress listener lets it through, so
        // when a listener takes the key the screen never sees it.
        if (ScreenKeyboardEvents.allowKeyPress(screen).invoker().allowKeyPress(screen, GLFW.GLFW_KEY_R, 0, 0))
            screen.method_25404(GLFW.GLFW_KEY_R, 0, 0);
        System.out.println("chest after:  " + contents(chest));

        // getFirst throws when no modmenu entrypoint is registered.
        var modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst();
        // The cast assumes the factory builds a ProfetSettingsScreen; the parent passed is null.
        var settings = (ProfetSettingsScreen) modMenu.getModConfigScreenFactory().create(null);
        mc.method_1507(settings);
        // The returned pair is used as an x, y point: the mouse is moved there, then the frame is
        // drawn with it, so the frame is rendered with the sortEnabled row hovered.
        int[] row = settings.debugPoint("sortEnabled", -1);
        settings.method_16014(row[0], row[1]);
        var g = new class_332();
        settings.method_25394(g, row[0], row[1], 0);
        System.out.println("settings: hovering sortEnabled shows the '" + settings.debugPreviewKind() + "' preview, "
                + g.draws.size() + " draw calls in one frame");
    }

    /**
     * Lists only non-empty slots, as "index: stack" with the "minecraft:" prefix cut out, so the
     * before and after lines show which slots moved.
     */
    private static List<String> contents(class_1277 inv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < inv.method_5439(); i++)
            if (!inv.method_5438(i).method_7960()) out.add(i + ": " + inv.method_5438(i).toString().replace("minecraft:", ""));
        return out;
    }
}
