/*
 * Runs the screen features through simulated key presses, clicks and ticks: sort, slot locks,
 * palette marks, search, deposit, restock and the title-row buttons, on chest, player-inventory
 * and creative screens. Each test gets a fresh world and an empty 27-slot chest, while locks
 * outlive the world and are cleared after each test. Results are read back as slot text such as
 * "20 cobblestone", and safe-mode runs are drained by ticking until ClickSender is idle.
 */
package io.github.evmefen.tidypockets.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.evmefen.tidypockets.Game;
import io.github.evmefen.tidypockets.config.TidyConfig;
import io.github.evmefen.tidypockets.input.Keys;
import io.github.evmefen.tidypockets.inv.ClickSender;
import io.github.evmefen.tidypockets.lock.SlotLocks;
import io.github.evmefen.tidypockets.tools.ContainerTools;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.class_1109;
import net.minecraft.class_1277;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_465;
import net.minecraft.class_476;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_746;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ScreenJobsTest {
    private static final class_1792 COBBLE = class_1802.field_20412, TORCH = class_1802.field_8810, APPLE = class_1802.field_8279;

    private class_310 mc;
    private class_746 player;
    private class_1277 chest;

    @BeforeEach
    void world() {
        mc = Game.world();
        player = mc.field_1724;
        // A plain 27-slot inventory; chestScreen wraps it in a three-row chest menu.
        chest = new class_1277(27);
    }

    /** Locks are the game session's: each test starts with none. */
    @AfterEach
    void unlockAll() {
        // Toggling with an empty stack clears each lock; 0 to 40 covers all 41 player inventory
        // indices.
        for (int i = 0; i <= 40; i++) if (SlotLocks.isLocked(i)) SlotLocks.toggle(i, class_1799.field_8037);
    }

    /** Opens a chest screen over {@link #chest}, as the game does once the server opened it. */
    private class_476 chestScreen() {
        var menu = new class_1707(1, player.method_31548(), chest, 3);
        player.field_7512 = menu;
        return Game.open(new class_476(menu, player.method_31548(), class_2561.method_43471("container.chest")));
    }

    /** The menu slot showing the player's inventory index. */
    private class_1735 own(class_465<?> screen, int index) {
        // Matches by the backing inventory and its own index, since menu slot numbers differ
        // between chest and inventory screens.
        return screen.method_17577().field_7761.stream()
                .filter(s -> s.field_7871 == player.method_31548() && s.method_34266() == index).findFirst().orElseThrow();
    }

    private void give(int index, class_1792 item, int count) {
        player.method_31548().method_5447(index, Game.stack(item, count));
    }

    private String held(int index) {
        return text(player.method_31548().method_5438(index));
    }

    private static String text(class_1799 s) {
        // Empty stacks become "" so whole lists compare; otherwise the stack's text without the
        // namespace.
        return s.method_7960() ? "" : s.toString().replace("minecraft:", "");
    }

    private List<String> chestText(int n) {
        return IntStream.range(0, n).mapToObj(i -> text(chest.method_5438(i))).toList();
    }

    private static void bind(net.minecraft.class_304 key, int code) {
        // Rebinds a key to a keyboard code so the test can press it by that code.
        key.method_1422(new class_3675.class_306(class_3675.class_307.field_1668, code));
    }

    @Test
    void sortKeyTidiesTheHoveredChest() {
        chest.method_5447(0, Game.stack(COBBLE, 20));
        chest.method_5447(5, Game.stack(APPLE, 3));
        chest.method_5447(8, Game.stack(COBBLE, 50));
        chest.method_5447(13, Game.stack(TORCH, 10));
        var screen = chestScreen();
        Game.hover(screen, screen.method_17577().field_7761.get(8));

        // R over a chest slot sorts the chest: 20 + 50 cobblestone become 64 and 6, then the
        // torches, then the apples.
        assertTrue(Game.key(GLFW.GLFW_KEY_R, 0));
        assertEquals(List.of("64 cobblestone", "6 cobblestone", "10 torch", "3 apple", ""), chestText(5));
        // The last sound played must carry the sort's pitch.
        assertEquals(1.35f, ((class_1109) mc.method_1483().played.getLast()).pitch());
    }

    @Test
    void inventorySortKeepsLocksMovesTheHotbarOnlyWhenAskedAndWaits() {
        give(0, APPLE, 2);
        give(10, TORCH, 5);
        give(20, COBBLE, 7);
        give(30, TORCH, 9);
        var screen = Game.open(new class_490(player));
        // Locking slot 10 with its torch stack pins it through both sorts.
        SlotLocks.toggle(10, player.method_31548().method_5438(10));

        Game.hover(screen, own(screen, 20));
        // A carried stack refuses the sort, and the key goes on to the game.
        player.field_7498.method_34254(Game.stack(APPLE, 1));
        assertFalse(Game.key(GLFW.GLFW_KEY_R, 0));
        player.field_7498.method_34254(class_1799.field_8037);

        assertTrue(Game.key(GLFW.GLFW_KEY_R, 0));
        // Hotbar slot 0 keeps its apples since sortHotbar is off; the main slots pack from 9
        // around locked slot 10, cobblestone to 9 and the torches from 30 to 11.
        assertEquals(List.of("2 apple", "5 torch", "7 cobblestone", "9 torch", ""), List.of(held(0), held(10), held(9), held(11), held(12)));

        TidyConfig.get().sortHotbar = true;
        TidyConfig.get().safeMode = true;
        TidyConfig.get().safeModeClicksPerTick = 1;
        Game.hover(screen, own(screen, 0));
        assertTrue(Game.key(GLFW.GLFW_KEY_R, 0));
        // In safe mode the key only queues clicks, so right after the press nothing has moved.
        assertEquals("2 apple", held(0));
        int ticks = 0;
        for (; ClickSender.busy(); ticks++) Game.tick();
        // At one click per tick the sort spans more than one tick.
        assertTrue(ticks > 1);
        // The main inventory comes first in the menu, so apples leave the hotbar for it.
        assertEquals(List.of("7 cobblestone", "9 torch", "5 torch", "2 apple", ""), List.of(held(9), held(11), held(10), held(12), held(0)));
    }

    @Test
    void lockTogglesInventorySlotsAndAnEmptyLockedHotbarSlotIsRefilledFirst() {
        give(2, TORCH, 5);
        var screen = Game.open(new class_490(player));
        // Holding left Alt turns a slot click into a lock toggle.
        mc.method_22683().held.add(GLFW.GLFW_KEY_LEFT_ALT);
        double[] at = Game.hover(screen, own(screen, 2));
        assertTrue(Game.click(at[0], at[1], 0));
        assertTrue(SlotLocks.isLocked(2));
        // The pitch of the last sound confirms the lock feedback.
        assertTrue(player.field_7498.method_34255().method_7960(), "the click locks instead of picking up");
        assertEquals(1.4f, ((class_1109) mc.method_1483().played.getLast()).pitch());
        double[] armor = Game.hover(screen, own(screen, 39));
        // The armour slot at index 39 cannot be locked, and the click is not consumed.
        assertFalse(Game.click(armor[0], armor[1], 0));
        assertFalse(SlotLocks.isLocked(39));
        double[] other = Game.hover(screen, own(screen, 15));
        Game.click(other[0], other[1], 0);
        Game.click(other[0], other[1], 0);
        assertFalse(SlotLocks.isLocked(15), "a second click unlocks");
        mc.method_22683().held.clear();

        // A count of 0 empties locked slot 2, so the overlay draws the locked torch kind, a fill
        // and the lock sprite over the empty slot.
        give(2, TORCH, 0);
        var g = new class_332();
        SlotOverlay.afterSlot(screen, g, own(screen, 2));
        assertTrue(g.draws.stream().anyMatch(d -> d.kind().equals("item") && ((class_1799) d.what()).method_31574(TORCH)));
        assertTrue(g.draws.stream().anyMatch(d -> d.kind().equals("fill") && d.color() == 0xA88B8B8B));
        assertTrue(g.draws.stream().anyMatch(d -> class_2960.method_60655("tidypockets", "lock").equals(d.what())));

        give(12, TORCH, 10);
        give(20, TORCH, 30);
        Game.hover(screen, own(screen, 12));
        // Sorting first refills empty locked slot 2 with the larger torch stack, 30 from slot 20,
        // then packs the other 10 into slot 9.
        assertTrue(Game.key(GLFW.GLFW_KEY_R, 0));
        assertEquals("30 torch", held(2));
        assertEquals("10 torch", held(9));
    }

    @Test
    void safeModeSortPlansFromWhatTheRefillOfLockedSlotsLeaves() {
        give(9, TORCH, 30);
        give(10, COBBLE, 12);
        give(11, TORCH, 10);
        var screen = Game.open(new class_490(player));
        // Locks the empty slot 2 with torch as its kind.
        SlotLocks.toggle(2, Game.stack(TORCH, 1));
        TidyConfig.get().safeMode = true;
        Game.hover(screen, own(screen, 10));
        assertTrue(Game.key(GLFW.GLFW_KEY_R, 0));
        while (ClickSender.busy()) Game.tick();
        // The refill moves 30 torches from 9 into 2 before planning, so the sort of what is left
        // puts cobblestone at 9 and the 10 torches at 10, with nothing left on the cursor.
        assertEquals(List.of("30 torch", "12 cobblestone", "10 torch", "", ""),
                List.of(held(2), held(9), held(10), held(11), text(player.field_7498.method_34255())));

        // Two empty locked slots take two stacks, the larger first.
        give(2, TORCH, 0);
        give(11, TORCH, 30);
        SlotLocks.toggle(5, Game.stack(TORCH, 1));
        // Slots 2 and 5 are locked and empty, with 10 torches at 10 and 30 at 11: the 30 go to 2,
        // the 10 to 5, and cobblestone stays at 9.
        assertTrue(Game.key(GLFW.GLFW_KEY_R, 0));
        while (ClickSender.busy()) Game.tick();
        assertEquals(List.of("30 torch", "10 torch", "12 cobblestone", "", ""),
                List.of(held(2), held(5), held(9), held(10), text(player.field_7498.method_34255())));
    }

    @Test
    void paletteKeyMarksAndUnmarksAHotbarSlot() {
        give(3, COBBLE, 16);
        give(12, COBBLE, 16);
        var screen = Game.open(new class_490(player));
        Game.hover(screen, own(screen, 3));
        // V over hotbar slot 3 marks it, and a second V unmarks it, leaving the overlay with no
        // draws.
        assertTrue(Game.key(GLFW.GLFW_KEY_V, 0));
        var g = new class_332();
        SlotOverlay.afterSlot(screen, g, own(screen, 3));
        assertTrue(g.draws.stream().anyMatch(d -> class_2960.method_60655("tidypockets", "dice").equals(d.what())));
        assertTrue(Game.key(GLFW.GLFW_KEY_V, 0));
        var again = new class_332();
        SlotOverlay.afterSlot(screen, again, own(screen, 3));
        assertTrue(again.draws.isEmpty());
        Game.hover(screen, own(screen, 12));
        // Slot 12 is in the main inventory, so V is not consumed there.
        assertFalse(Game.key(GLFW.GLFW_KEY_V, 0));
    }

    @Test
    void searchFiltersSlotsTakesTypingAndClosesOnEscape() {
        chest.method_5447(0, Game.stack(TORCH, 4));
        chest.method_5447(1, Game.stack(COBBLE, 4));
        chest.method_5447(7, Game.stack(TORCH, 4));
        var screen = chestScreen();
        Game.hover(screen, screen.method_17577().field_7761.get(1));
        // The search button is fourth from the right in the title row: x 125 + 176 - 18 - 36, y 37 + 4.
        assertFalse(Game.click(250, 46, 0));
        // The button click is not reported consumed, but it opens search, and the typed letters
        // land in the query.
        Game.type("tor");
        assertEquals("tor", ContainerTools.query(screen));
        assertEquals(List.of("4 torch", "4 cobblestone"), chestText(2), "the sort key was typed, not run");

        var g = new class_332();
        for (int i = 0; i < 2; i++) SlotOverlay.afterSlot(screen, g, screen.method_17577().field_7761.get(i));
        // The matching torch slot gets an outline, and the non-matching slot 1 a fill in the
        // colour below.
        assertEquals("outline", g.draws.get(0).kind());
        assertEquals(0xB0202020, g.draws.get(1).color());

        assertTrue(Game.key(GLFW.GLFW_KEY_ESCAPE, 0));
        assertNull(ContainerTools.query(screen));
        // Escape closes only the search, not the screen.
        assertSame(screen, mc.field_1755);
        // Ctrl+F reopens search, and a typed "r" goes into the query instead of sorting.
        assertTrue(Game.key(GLFW.GLFW_KEY_F, GLFW.GLFW_MOD_CONTROL));
        Game.type("r");
        assertEquals("r", ContainerTools.query(screen));
        Game.key(GLFW.GLFW_KEY_ESCAPE, 0);

        TidyConfig.get().search = false;
        Game.key(GLFW.GLFW_KEY_F, GLFW.GLFW_MOD_CONTROL);
        // With search turned off in the config, Ctrl+F no longer opens it.
        assertFalse(ContainerTools.searchOpen(screen));
    }

    @Test
    void depositMovesUnlockedMainStacksTheChestHolds() {
        bind(Keys.DEPOSIT, GLFW.GLFW_KEY_Z);
        chest.method_5447(4, Game.stack(COBBLE, 1));
        give(1, COBBLE, 7);
        give(9, COBBLE, 20);
        give(10, TORCH, 5);
        give(11, COBBLE, 10);
        SlotLocks.toggle(11, player.method_31548().method_5438(11));
        var screen = chestScreen();
        assertTrue(Game.key(GLFW.GLFW_KEY_Z, 0));
        // Only unlocked main slot 9 holds a kind the chest has: 1 + 20 = 21, while hotbar slot 1,
        // the torches and locked slot 11 stay put.
        assertEquals("21 cobblestone", text(chest.method_5438(4)));
        assertEquals(List.of("7 cobblestone", "", "5 torch", "10 cobblestone"), List.of(held(1), held(9), held(10), held(11)));
    }

    @Test
    void restockTopsUpTheHotbarFirst() {
        bind(Keys.RESTOCK, GLFW.GLFW_KEY_X);
        chest.method_5447(0, Game.stack(TORCH, 20));
        chest.method_5447(1, Game.stack(COBBLE, 10));
        give(9, TORCH, 60);
        give(4, TORCH, 10);
        give(12, COBBLE, 5);
        chestScreen();
        assertTrue(Game.key(GLFW.GLFW_KEY_X, 0));
        // Hotbar slot 4 gets the chest's 20 torches first, 10 + 20 = 30, so main slot 9 stays at
        // 60; cobblestone 5 + 10 = 15 lands in slot 12 and the chest ends empty.
        assertEquals(List.of("30 torch", "60 torch", "15 cobblestone"), List.of(held(4), held(9), held(12)));
        assertEquals(List.of("", ""), chestText(2));
    }

    @Test
    void restockWaitsForAnEmptyCursorAndAnIdleQueue() {
        bind(Keys.RESTOCK, GLFW.GLFW_KEY_X);
        chest.method_5447(0, Game.stack(TORCH, 20));
        give(4, TORCH, 10);
        chestScreen();
        player.field_7512.method_34254(Game.stack(TORCH, 5));
        // With a stack on the cursor the key does nothing: slot, cursor and chest are unchanged.
        Game.key(GLFW.GLFW_KEY_X, 0);
        assertEquals(List.of("10 torch", "5 torch", "20 torch"), List.of(held(4), text(player.field_7512.method_34255()), text(chest.method_5438(0))));

        player.field_7512.method_34254(class_1799.field_8037);
        TidyConfig.get().safeMode = true;
        Game.key(GLFW.GLFW_KEY_X, 0);
        // The second press comes while the first restock's clicks are still queued; once drained,
        // slot 4 holds all 30, and cursor and chest are empty.
        Game.key(GLFW.GLFW_KEY_X, 0);
        while (ClickSender.busy()) Game.tick();
        assertEquals(List.of("30 torch", "", ""), List.of(held(4), text(player.field_7512.method_34255()), text(chest.method_5438(0))));
    }

    @Test
    void buttonsRunTheirActionsButNotOnTheCreativeScreen() {
        chest.method_5447(0, Game.stack(COBBLE, 1));
        give(9, COBBLE, 20);
        chestScreen();
        // The deposit button is second from the right in the title row: x 125 + 176 - 18 - 12, y 37 + 4.
        assertFalse(Game.click(276, 46, 0));
        // The click is not reported consumed, yet the deposit ran: 1 + 20 = 21.
        assertEquals("21 cobblestone", text(chest.method_5438(0)));

        give(9, APPLE, 1);
        give(12, COBBLE, 3);
        give(20, APPLE, 1);
        Game.open(new class_481(player));
        // A click in the title row of the creative screen runs no button, so all three stacks stay
        // in place.
        Game.click(288, 46, 0);
        assertEquals(List.of("1 apple", "3 cobblestone", "1 apple"), List.of(held(9), held(12), held(20)));
    }
}
