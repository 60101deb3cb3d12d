/*
 * Checks that a fresh start registers the mod's seven key bindings under the tidypockets main
 * category in a fixed order, and that a saved setting is read back by a later start.
 */
package io.github.evmefen.tidypockets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.evmefen.tidypockets.config.TidyConfig;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_315;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startRegistersKeysAndKeepsSettings() {
        Game.startFresh();
        var category = class_304.class_11900.method_74698(class_2960.method_60655("tidypockets", "main"));
        // Keeps only the bindings whose category equals the one built from the tidypockets:main
        // id, in their stored order, so the list comparison below checks order as well as
        // membership.
        List<String> mine = Arrays.stream(new class_315().field_1839)
                .filter(k -> k.method_74195().equals(category)).map(class_304::method_1431).toList();
        assertEquals(List.of("key.tidypockets.sort", "key.tidypockets.lock", "key.tidypockets.palette",
                "key.tidypockets.quick_stack", "key.tidypockets.search", "key.tidypockets.deposit",
                "key.tidypockets.restock"), mine);

        TidyConfig.get().sortHotbar = true;
        TidyConfig.save();
        // Replacing the live config with defaults first means the later true can only come from
        // what save wrote and start read back.
        TidyConfig.restore(new TidyConfig());
        Game.start();
        assertTrue(TidyConfig.get().sortHotbar);
    }
}
