/*
 * Drives the quick-stack run through client ticks: pressing the key starts QuickStackRunner, which
 * works through nearby containers, moves in the player's unlocked main-inventory stacks of kinds
 * each container already holds, and closes it again. The tick helper feeds the server's packets
 * back in, passing each open-screen packet first to QuickStackRunner.quietOpen so a container the
 * runner opened shows no screen. The world has a chest and a barrel near the player and a second
 * chest behind a two-high wall, which the run must leave alone.
 */
package io.github.evmefen.tidypockets.quickstack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.github.evmefen.tidypockets.Game;
import io.github.evmefen.tidypockets.input.Keys;
import io.github.evmefen.tidypockets.lock.SlotLocks;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2649;
import net.minecraft.class_2815;
import net.minecraft.class_310;
import net.minecraft.class_3944;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class QuickStackTest {
    private static final class_1792 COBBLE = class_1802.field_20412, TORCH = class_1802.field_8810;

    private class_310 mc;
    private class_746 player;
    private class_1263 chest, barrel, walled;

    @BeforeEach
    void world() {
        mc = Game.world();
        player = mc.field_1724;
        // The player stands two blocks from the chest at (2, 64, 0) and the barrel at (0, 64, 2),
        // and three from the walled chest at (-3, 64, 0).
        player.method_33574(new class_243(0.5, 64, 0.5));
        chest = place(new class_2338(2, 64, 0), class_2246.field_10034, COBBLE);
        barrel = place(new class_2338(0, 64, 2), class_2246.field_16328, TORCH);
        walled = place(new class_2338(-3, 64, 0), class_2246.field_10034, COBBLE);
        // Blocks at x = -2 at feet and head height sit between the player and the walled chest.
        mc.field_1687.method_8652(new class_2338(-2, 64, 0), class_2246.field_10340.method_9564(), 3);
        mc.field_1687.method_8652(new class_2338(-2, 65, 0), class_2246.field_10340.method_9564(), 3);
        var inv = player.method_31548();
        // Hotbar slot 0 holds the chest's kind too, yet the expected counts keep it at 10: only
        // main slots from 9 on are taken.
        inv.method_5447(0, Game.stack(COBBLE, 10));
        inv.method_5447(9, Game.stack(COBBLE, 20));
        inv.method_5447(10, Game.stack(TORCH, 8));
        inv.method_5447(11, Game.stack(COBBLE, 5));
        inv.method_5447(12, Game.stack(class_1802.field_8279, 3));
    }

    private class_1263 place(class_2338 pos, net.minecraft.class_2248 block, class_1792 item) {
        // Each container starts with one item of the kind it should take in.
        mc.field_1687.method_8652(pos, block.method_9564(), 3);
        class_1263 inv = mc.field_1687.method_8321(pos);
        inv.method_5447(0, Game.stack(item, 1));
        return inv;
    }

    /** One client tick, then the packets the server sent in it, handled as the game handles them. */
    private void tick() {
        Game.tick();
        var net = mc.method_1562();
        for (Object packet; (packet = net.incoming.poll()) != null; ) {
            if (packet instanceof class_3944 open) {
                // Here the @Inject at the head of the open-screen handling fires.
                if (!QuickStackRunner.quietOpen(open.method_17593(), open.method_17592())) net.method_11143(open);
            } else {
                // Any other packet is handled as class_2649.
                net.method_11153((class_2649) packet);
            }
        }
    }

    private void press() {
        // The key is down for exactly one tick, so the runner sees a single press.
        Keys.QUICK_STACK.method_23481(true);
        tick();
        Keys.QUICK_STACK.method_23481(false);
    }

    private int count(class_1263 inv, int slot) {
        return inv.method_5438(slot).method_7947();
    }

    @Test
    void quickStackKeyFillsNearbyContainersWithWhatTheyHold() {
        // Locking slot 11 keeps its 5 items out of the run.
        SlotLocks.toggle(11, player.method_31548().method_5438(11));
        press();
        // Allows up to 50 more ticks; the run must have ended by then.
        for (int i = 0; i < 50 && QuickStackRunner.active(); i++) tick();

        assertFalse(QuickStackRunner.active());
        // Chest gets 1 + 20 from slot 9 and the barrel 1 + 8 from slot 10; the walled chest stays
        // at 1, locked slot 11 keeps 5 and slot 12 keeps 3, a kind no container holds.
        assertEquals(21, count(chest, 0));
        assertEquals(9, count(barrel, 0));
        assertEquals(1, count(walled, 0));
        var inv = player.method_31548();
        assertEquals(List.of(10, 0, 0, 5, 3), List.of(inv.method_5438(0).method_7947(), inv.method_5438(9).method_7947(),
                inv.method_5438(10).method_7947(), inv.method_5438(11).method_7947(), inv.method_5438(12).method_7947()));
        // After the run the player's own menu is the open one again.
        assertSame(player.field_7498, player.field_7512);
        // Exactly two packets were sent, built with 1 and 2, one per container the run reached;
        // the walled chest got none.
        assertEquals(List.of(new class_2815(1), new class_2815(2)), mc.method_1562().sent);
    }

    @Test
    void aNewMovementKeyOrDamageStopsTheRun() {
        press();
        tick();
        // A movement key pressed after the run has started stops it.
        mc.field_1690.field_1894.method_23481(true);
        tick();
        assertFalse(QuickStackRunner.active());
        assertSame(player.field_7498, player.field_7512);
        // Only one packet went out before the stop.
        assertEquals(List.of(new class_2815(1)), mc.method_1562().sent);
        mc.field_1690.field_1894.method_23481(false);

        press();
        tick();
        // The damage case from the test's name: the second run stops too.
        player.method_6033(15);
        tick();
        assertFalse(QuickStackRunner.active());
        // Both containers still hold only their starting item and slot 9 keeps 20, so neither
        // stopped run moved anything.
        assertEquals(List.of(1, 1), List.of(count(chest, 0), count(barrel, 0)));
        assertEquals(20, player.method_31548().method_5438(9).method_7947());
    }
}
