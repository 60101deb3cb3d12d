/*
 * Routes every slot click the mod makes through send. Send either performs the click at once or,
 * when safe mode is on, appends it to one static FIFO queue. The client tick drains that queue in
 * order, so a batch keeps its sequence across ticks, and busy lets callers wait until an earlier
 * batch has gone. Each click reaches the game mode with the menu's sync id, the slot's id, the
 * button and the action type, on behalf of the current player.
 */
package io.github.evmefen.tidypockets.inv;

import io.github.evmefen.tidypockets.config.TidyConfig;

import java.util.ArrayDeque;
import java.util.List;

import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_310;

/**
 * Sends slot clicks through the game mode. In safe mode they wait in a queue that the client
 * tick drains, at most {@code safeModeClicksPerTick} a tick; otherwise they go at once.
 */
public final class ClickSender {
    /**
     * Holds the menu and slot objects rather than their ids, so the ids are read only when the
     * click is finally performed.
     */
    private record Click(class_1703 menu, class_1735 slot, int button, class_1713 type) {}

    private static final ArrayDeque<Click> QUEUE = new ArrayDeque<>();

    private ClickSender() {}

    public static void send(class_1703 menu, class_1735 slot, int button, class_1713 type) {
        Click c = new Click(menu, slot, button, type);
        // Safe mode is checked per click, so turning it off mid-batch sends new clicks at once
        // while older ones still wait in the queue.
        if (TidyConfig.get().safeMode) QUEUE.add(c);
        else click(c);
    }

    /** Left PICKUP clicks on {@code slots.get(i)} for each i in {@code clicks}. */
    public static void clicks(class_1703 menu, List<class_1735> slots, List<Integer> clicks) {
        // Each click is button 0 with field_7790, in list order. For example, clicks [2, 0] clicks
        // slots.get(2) and then slots.get(0). An index outside slots throws.
        for (int i : clicks) send(menu, slots.get(i), 0, class_1713.field_7790);
    }

    /** Clicks are still waiting. */
    public static boolean busy() {
        return !QUEUE.isEmpty();
    }

    /** Called every client tick. */
    public static void tick(class_310 mc) {
        // At least one click goes out per tick, even when the setting is zero or negative. For
        // example, a setting of 3 with 5 queued sends 3 now and 2 on the next tick.
        for (int n = Math.max(1, TidyConfig.get().safeModeClicksPerTick); n > 0 && !QUEUE.isEmpty(); n--)
            click(QUEUE.poll());
    }

    private static void click(Click c) {
        var mc = class_310.method_1551();
        // The client and player are looked up at click time, not when the click was queued.
        mc.field_1761.method_2906(c.menu.field_7763, c.slot.field_7874, c.button, c.type, mc.field_1724);
    }
}
