/*
 * Checks that in safe mode ClickSender queues a click list, sends at most the configured number of
 * clicks per tick and reports busy until the queue is empty.
 */
package io.github.evmefen.tidypockets.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.evmefen.tidypockets.Game;
import io.github.evmefen.tidypockets.config.TidyConfig;

import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class ClickSenderTest {
    @Test
    void safeModeSendsAtMostTheSetNumberATick() {
        class_310 mc = Game.world();
        var player = mc.field_1724;
        var menu = player.field_7498;
        var main = Inv.playerSlots(menu, player, 9, 12);
        main.get(0).method_48931(Game.stack(class_1802.field_20412, 16));
        TidyConfig.get().safeMode = true;
        TidyConfig.get().safeModeClicksPerTick = 3;
        // Slot 9 to the cursor, onto 10, back to the cursor, onto 11.
        ClickSender.clicks(menu, main, List.of(0, 1, 1, 2));

        // Nothing goes out during the call itself, so the stack is still in place.
        assertTrue(ClickSender.busy());
        assertEquals(16, main.get(0).method_7677().method_7947());
        Game.tick();
        assertTrue(ClickSender.busy());
        // The first tick sends three clicks, ending with the 16 back on the cursor and the third
        // slot still empty.
        assertEquals(16, menu.method_34255().method_7947());
        assertFalse(main.get(2).method_7681());
        Game.tick();
        // The fourth click goes out on the second tick, which empties the queue.
        assertFalse(ClickSender.busy());
        assertEquals(16, main.get(2).method_7677().method_7947());
        assertTrue(menu.method_34255().method_7960());
    }
}
