/*
 * Drives the mod's settings screen, built the way Mod Menu builds it, and checks four things:
 * clicks on rows and preset buttons change and save TidyConfig, the diagnostics line names yielded
 * features, every preview scene and preset card animates, and the sort and search scenes match the
 * mod's own sorting and highlighting. open() gives each test a fresh screen. frame renders one
 * frame with every preview clock pinned at a given time. frames collects six seconds of such
 * frames as distinct draw lists, so a scene that moves yields more than one.
 */
package io.github.evmefen.tidypockets.ui.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import io.github.evmefen.profetsettings.Preview;
import io.github.evmefen.profetsettings.ProfetSettingsScreen;
import io.github.evmefen.tidypockets.Game;
import io.github.evmefen.tidypockets.config.Conflicts;
import io.github.evmefen.tidypockets.config.TidyConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsTest {
    private class_310 mc;
    private ProfetSettingsScreen screen;

    /** Opens the settings as Mod Menu does: the mod's "modmenu" entrypoint builds the screen. */
    @BeforeEach
    void open() {
        mc = Game.world();
        var entry = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst();
        screen = (ProfetSettingsScreen) entry.getModConfigScreenFactory().create(null);
        // Game.click is given only coordinates, so the screen has to be the client's current one
        // for the clicks to reach it.
        mc.method_1507(screen);
    }

    private class_332 frame(int time) {
        // Preview.debugTime pins every scene's clock, so the same time always draws the same frame
        // and frames can be compared as text.
        Preview.debugTime = time;
        var g = new class_332();
        screen.method_25394(g, 0, 0, 0);
        return g;
    }

    /** The frames drawn over six seconds, each as the text of its draw calls; only the preview moves. */
    private Set<String> frames() {
        // Times run 0, 150, …, 5850 ms, which is 40 frames. The set drops identical frames, so a
        // scene that never moves gives size 1.
        return IntStream.iterate(0, t -> t < 6000, t -> t + 150).mapToObj(t -> frame(t).draws.toString()).collect(Collectors.toSet());
    }

    @Test
    void rowsChangeAndSaveSettingsPresetsApplyAndDiagnosticsShow() throws IOException {
        // A fraction of -1 aims at the row's label, where a click toggles a bool, so one click is
        // expected to turn sortEnabled off.
        int[] row = screen.debugPoint("sortEnabled", -1);
        Game.click(row[0], row[1], 0);
        assertFalse(TidyConfig.get().sortEnabled);
        var file = FabricLoader.getInstance().getConfigDir().resolve("tidypockets.json");
        // Reading the file back checks that the change was also written to disk, not only held in
        // TidyConfig.
        assertTrue(Files.readString(file).contains("\"sortEnabled\": false"));

        // With fraction 0.5 the point lies half way along the slider, and the click is expected to
        // give animSpeed 1.5.
        int[] speed = screen.debugPoint("animSpeed", 0.5f);
        Game.click(speed[0], speed[1], 0);
        assertEquals(1.5, TidyConfig.get().animSpeed);

        // Preset 0 is "off". Besides turning the listed features off, it sends animSpeed, which it
        // does not name, from 1.5 back to its default 1.0.
        int[] off = screen.debugPresetPoint(0);
        Game.click(off[0], off[1], 0);
        var c = TidyConfig.get();
        assertEquals(List.of(false, false, false, false, TidyConfig.Protect.OFF),
                List.of(c.refillEnabled, c.randomEnabled, c.quickStack, c.search, c.protect));
        assertEquals(1.0, c.animSpeed, "settings the preset does not name go back to their defaults");

        Conflicts.mouse = true;
        // Once a mouse conflict is flagged, the diagnostics line drawn on the next frame must name
        // it.
        assertTrue(frame(0).draws.stream().anyMatch(d -> "Yielded features: mouse".equals(d.what())));
    }

    @Test
    void everySceneAndPresetCardPlaysWithAndWithoutItsSetting() {
        // Each scene by a setting it previews, with that setting's other value.
        Object[][] scenes = { { "sortEnabled", "sort", false }, { "sortHotbar", "sorthotbar", true }, { "refillEnabled", "refill", false },
                { "protect", "protect", 2 }, { "randomEnabled", "random", false }, { "wheelMove", "wheel", false },
                { "shiftDrag", "shiftdrag", false }, { "collectDrag", "collectdrag", false }, { "containerButtons", "tools", false },
                { "animFly", "anim", false }, { "safeMode", "safe", true }, { "animScreenPop", "screenpop", false },
                { "smoothScroll", "scroll", false } };
        // Each scene is played twice, with the defaults and with its setting changed to the listed
        // value, so both variants must animate.
        for (Object[] scene : scenes) {
            for (boolean changed : new boolean[] { false, true }) {
                // A fresh TidyConfig before each run undoes the previous run's change, so at most
                // one setting differs from its defaults.
                TidyConfig.restore(new TidyConfig());
                // The change goes through a separately created settings definition. Its setters
                // write the shared TidyConfig that the open screen reads.
                if (changed) TidySettings.create().find((String) scene[0]).set(scene[2]);
                int[] at = screen.debugPoint((String) scene[0], -1);
                screen.debugHover(at[0], at[1]);
                assertEquals(scene[1], screen.debugPreviewKind());
                assertTrue(frames().size() > 1, scene[1] + " plays");
            }
        }
        TidyConfig.restore(new TidyConfig());
        // The number of card steps checked per preset, in the order off, light, default, full.
        int[] steps = { 2, 2, 4, 4 };
        for (int i = 0; i < 4; i++) {
            int[] at = screen.debugPresetPoint(i);
            screen.debugHover(at[0], at[1]);
            assertEquals("preset." + List.of("off", "light", "default", "full").get(i), screen.debugPreviewKind());
            Set<String> last = null;
            for (int step = 0; step < steps[i]; step++) {
                PresetPreview.debugStep = step;
                Set<String> shown = frames();
                assertTrue(shown.size() > 1, "preset " + i + " step " + step + " plays");
                // On the first step last is null, so the check passes. After that, each step's
                // frames must differ from the step before.
                assertFalse(shown.equals(last), "preset " + i + " step " + step + " shows its own card");
                last = shown;
            }
            PresetPreview.debugStep = -1;
        }
    }

    @Test
    void sortSceneShowsTheChestAsTheModSortsItAndToolsSearchOutlinesMatches() {
        int[] at = screen.debugPoint("sortEnabled", -1);
        screen.debugHover(at[0], at[1]);
        // At 1800 ms the item draws, in order, must equal the non-empty stacks of ChestStage's
        // tidy result for the same 27 preview stacks.
        var items = frame(1800).draws.stream().filter(d -> d.kind().equals("item")).map(d -> d.what().toString()).toList();
        var tidy = Arrays.stream(ChestStage.sort(SortPreview.stacks(27, false), 27).tidy())
                .filter(s -> !s.method_7960()).map(class_1799::toString).toList();
        assertEquals(tidy, items);

        at = screen.debugPoint("search", -1);
        screen.debugHover(at[0], at[1]);
        // Only outlines in the highlight colour are counted, so any other outline in the scene
        // does not affect the count of 3.
        assertEquals(3, frame(1500).draws.stream().filter(d -> d.kind().equals("outline") && d.color() == 0xFFFFD84A).count(),
                "the two apples and the golden apple match \"app\"");
    }
}
