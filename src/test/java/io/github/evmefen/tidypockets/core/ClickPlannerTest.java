/*
 * Checks ClickPlanner end to end for every sort order. A 27-slot chest with eight scattered stacks
 * and two locked slots is read into Stack values and planned, and the plan's click list is
 * replayed through the menu. The result must equal the plan's own target, leave the cursor empty,
 * keep locked slot 3 unchanged and locked empty slot 5 empty, and match a fixed layout for each
 * order.
 */
package io.github.evmefen.tidypockets.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.evmefen.tidypockets.Game;
import io.github.evmefen.tidypockets.config.TidyConfig;
import io.github.evmefen.tidypockets.inv.StackKeys;

import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_310;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

class ClickPlannerTest {
    /** Replays the plan as left PICKUP clicks through the stand-in game's menu rules. */
    @ParameterizedTest
    @EnumSource(TidyConfig.SortOrder.class)
    void clicksReachTheTidyTargetAndKeepLockedSlots(TidyConfig.SortOrder order) {
        class_310 mc = Game.world();
        TidyConfig.get().sortOrder = order;
        var chest = new class_1277(27);
        var menu = new class_1707(1, mc.field_1724.method_31548(), chest, 3);
        int[] counts = { 40, 30, 5, 64, 1, 20, 33, 7 };
        class_1792[] items = { class_1802.field_8810, class_1802.field_20412, class_1802.field_8279, class_1802.field_8810,
                class_1802.field_8634, class_1802.field_20412, class_1802.field_8279, class_1802.field_8634 };
        // Slot 3 gets the 30-count stack and is locked together with the empty slot 5; the other
        // seven stacks may move.
        int[] at = { 0, 3, 4, 7, 9, 12, 20, 26 };
        for (int i = 0; i < at.length; i++) chest.method_5447(at[i], Game.stack(items[i], counts[i]));
        List<class_1735> slots = menu.field_7761.subList(0, 27);
        boolean[] locked = new boolean[27];
        locked[3] = locked[5] = true;

        Stack[] before = StackKeys.read(slots);
        ClickPlanner.Plan plan = ClickPlanner.plan(before, locked);
        // Each value in clicks() is a position in slots, and the click goes to that slot's own
        // menu index.
        for (int i : plan.clicks()) menu.method_7593(slots.get(i).field_7874, 0, class_1713.field_7790, mc.field_1724);

        // An empty cursor after the last click shows the plan never ends with items carried.
        assertTrue(menu.method_34255().method_7960());
        assertArrayEquals(plan.target(), StackKeys.read(slots));
        assertEquals(before[3], plan.target()[3]);
        assertEquals(null, plan.target()[5]);
        // Equal kinds merged into full stacks in the order's ranks, around the locked slots (3 and 5).
        String[] expected = switch (order) {
            case CREATIVE -> new String[] { "20 cobblestone", "64 torch", "40 torch", "30 cobblestone", "38 apple", null, "8 ender_pearl" };
            case NAME -> new String[] { "20 cobblestone", "38 apple", "8 ender_pearl", "30 cobblestone", "64 torch", null, "40 torch" };
            case ID -> new String[] { "38 apple", "20 cobblestone", "8 ender_pearl", "30 cobblestone", "64 torch", null, "40 torch" };
        };
        for (int i = 0; i < 27; i++) {
            // Every slot past the expected layout must end empty.
            String want = i < expected.length ? expected[i] : null;
            assertEquals(want, slots.get(i).method_7681() ? slots.get(i).method_7677().toString().replace("minecraft:", "") : null, "slot " + i);
        }
    }
}
