/*
 * Starts the game with another sorting mod reported as loaded and checks that only sorting yields:
 * the two conflict flags, the diagnostics line in the settings, and a sort key press over a chest
 * that is neither consumed nor acted on.
 */
package io.github.evmefen.tidypockets.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.evmefen.tidypockets.Game;
import io.github.evmefen.tidypockets.ui.settings.TidySettings;

import net.minecraft.class_1277;
import net.minecraft.class_1707;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_476;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ConflictsTest {
    @Test
    void sortingYieldsToALoadedSortingMod() {
        // Set before Game.world(), so the session the flags below are read from already sees the
        // extra mod id.
        System.setProperty("fabric.extraMods", "inventoryprofilesnext");
        var mc = Game.world();
        assertTrue(Conflicts.sorting);
        assertFalse(Conflicts.mouse);
        assertEquals("Yielded features: sorting", TidySettings.create().diagnostics.get());

        var chest = new class_1277(27);
        chest.method_5447(5, Game.stack(class_1802.field_20412, 3));
        var menu = new class_1707(1, mc.field_1724.method_31548(), chest, 3);
        mc.field_1724.field_7512 = menu;
        var screen = Game.open(new class_476(menu, mc.field_1724.method_31548(), class_2561.method_43471("container.chest")));
        Game.hover(screen, menu.field_7761.get(5));
        // With sorting yielded, R is passed on and the chest keeps its stack in slot 5, so slot 0
        // stays empty.
        assertFalse(Game.key(GLFW.GLFW_KEY_R, 0));
        assertTrue(chest.method_5438(0).method_7960());
    }
}
