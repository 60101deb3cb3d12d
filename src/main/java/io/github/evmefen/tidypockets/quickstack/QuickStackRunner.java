package io.github.evmefen.tidypockets.quickstack;

import io.github.evmefen.tidypockets.Compat;
import io.github.evmefen.tidypockets.TidyPockets;
import io.github.evmefen.tidypockets.config.TidyConfig;
import io.github.evmefen.tidypockets.core.QuickStack;
import io.github.evmefen.tidypockets.inv.ClickSender;
import io.github.evmefen.tidypockets.inv.Inv;
import io.github.evmefen.tidypockets.lock.SlotLocks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2480;
import net.minecraft.class_2531;
import net.minecraft.class_2561;
import net.minecraft.class_2627;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_2815;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3708;
import net.minecraft.class_3917;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_465;
import net.minecraft.class_746;

/**
 * The per-tick driver that walks nearby containers and quick-moves the
 * player's matching items into them. One container at a time, in the order
 * {@link QuickStack#order} gives: gather {@link Target}s, then for each one
 * re-check it, {@code interactBlock}, wait for the menu, send the quick-move
 * clicks, and close it.
 */
public final class QuickStackRunner {

    private QuickStackRunner() {}

    /** Ticks to give a menu to appear after interactBlock, before moving on. */
    private static final int OPEN_TIMEOUT = 30; // 1.5s

    /** Ticks to give the quick-move clicks to be sent before giving up. */
    private static final int DEPOSIT_TIMEOUT = 200; // 10s

    /**
     * Runs go IDLE, then GAP, OPENING, DEPOSITING, GAP and so on, back to IDLE once the queue is
     * used up or the run stops.
     */
    private enum State {
        IDLE,
        /** interactBlock sent; waiting for the menu the open packet will bring */
        OPENING,
        /** quick-move clicks queued; waiting for the sender to finish */
        DEPOSITING,
        /** between containers, counting the cooldown down */
        GAP
    }

    private static State state = State.IDLE;

    /** This run's container queue. */
    private static List<Target> queue = new ArrayList<>();
    /**
     * Index of the next queue entry to open; it advances before the entry is re-checked, so a
     * stale target is dropped, not retried.
     */
    private static int next;
    /** Ticks left of the cooldown between containers. */
    private static int wait;
    /** Ticks spent in the current state — the timeouts' clock. */
    private static int settle;
    /** The menu the current run opened, or null until it arrives. */
    private static class_1703 opened;
    // The player slots being quick-moved, kept by identity: the runner watches
    // these same slots empty out to count what moved.
    private static List<class_1735> picked = List.of();
    /** What each picked slot held, by parallel index. */
    private static int[] before = new int[0];

    /** Position this run was started at. */
    private static class_243 origin = class_243.field_1353;
    /** Health this run was started at; any drop stops the run. */
    private static float health;
    /**
     * Movement-key states this run was started at (forward, back, left, right,
     * jump, sneak).
     */
    private static boolean[] keysDown = new boolean[0];

    /** Running totals across the whole run. */
    private static int items;
    /**
     * Counted only for containers that actually took at least one item.
     */
    private static int containers;

    /** A container position, and the hit used to open it. */
    private record Target(class_2338 pos, class_3965 hit) {}

    public static boolean active() {
        return state != State.IDLE;
    }

    // ---------- start / stop ----------

    /**
     * Start a run, or stop the one going: during a run, a second press means
     * "stop". False when nothing could start; true when the key press is
     * consumed.
     */
    public static boolean start(class_310 mc) {
        if (state != State.IDLE) {
            abort(mc);
            return true;
        }
        var p = mc.field_1724;
        // If any precondition fails, return false so the key press is not consumed. A run also
        // needs the player's own menu to be current with nothing in its method_34255 slot.
        if (!TidyConfig.get().quickStack || p == null || mc.field_1687 == null
                || mc.field_1761 == null || mc.method_1562() == null || p.method_7325()
                || !p.method_5805() || p.field_7512 != p.field_7498
                || !p.field_7512.method_34255().method_7960())
            return false;
        // Sneaking with something in hand uses the item instead of opening the
        // container, so say so rather than try.
        if (p.method_21823() && (!p.method_6047().method_7960() || !p.method_6079().method_7960())) {
            Compat.overlay(p, class_2561.method_43471("tidypockets.quickstack.sneak"));
            return false;
        }
        queue = collect(mc, p);
        if (queue.isEmpty())
            return true; // nothing nearby: quiet, key swallowed
        next = 0;
        containers = items = 0;
        // Snapshot of position, health and keys; interrupted() compares against these every tick.
        origin = p.method_73189();
        health = p.method_6032();
        var keys = moveKeys(mc);
        keysDown = new boolean[keys.length];
        for (int i = 0; i < keys.length; i++)
            keysDown[i] = keys[i].method_1434();
        // With wait at 1, the first GAP tick drops it to 0 and opens the first container straight
        // away.
        wait = 1;
        state = State.GAP;
        return true;
    }

    /** The movement keys watched during a run: forward, back, left, right, jump, sneak. */
    private static class_304[] moveKeys(class_310 mc) {
        var o = mc.field_1690;
        // The order must stay fixed, because keysDown is matched to these keys by index.
        return new class_304[]{o.field_1894, o.field_1881, o.field_1913, o.field_1849, o.field_1903, o.field_1832};
    }

    /**
     * Stop the run and close the menu it left open. Outside
     * {@link State#DEPOSITING}, a container screen showing the current menu is
     * closed as well.
     */
    public static void abort(class_310 mc) {
        if (state == State.IDLE)
            return;
        var p = mc.field_1724;
        if (p != null && state != State.DEPOSITING
                && p.field_7512 != p.field_7498
                && mc.field_1755 instanceof class_465<?> s && s.method_17577() == p.field_7512)
            p.method_7346();
        closeMenu(mc);
        finish(mc);
    }

    /**
     * The items and containers totals survive here and are reset only when the next run starts.
     */
    private static void finish(class_310 mc) {
        state = State.IDLE;
        opened = null;
        picked = List.of();
        queue = new ArrayList<>();
    }

    private static void finishQuiet(class_310 mc) {
        finish(mc);
    }

    // ---------- target gathering ----------

    /**
     * Every container in reach whose raytrace hits it, paired with that hit,
     * in the order {@link QuickStack#order} gives.
     */
    private static List<Target> collect(class_310 mc, class_746 p) {
        var level = mc.field_1687;
        var eye = p.method_33571();
        // One block of slack around the reach. For example, a range of 4.5 gives r = 6: a
        // 13-block-wide cube, with y spanning -7 to +7.
        int r = (int) Math.ceil(Compat.blockRange(p)) + 1;
        class_2338 c = p.method_24515();
        var targets = new ArrayList<Target>();
        var sites = new ArrayList<QuickStack.Site>();
        for (class_2338 mutable : class_2338.method_10097(c.method_10069(-r, -r - 1, -r), c.method_10069(r, r + 1, r))) {
            // Take a fixed copy before storing, because the loop may reuse one position object
            // between iterations.
            class_2338 pos = mutable.method_10062();
            class_2680 st = level.method_8320(pos);
            class_2248 b = st.method_26204();
            boolean chest = b instanceof class_2281;
            // Barrels and shulker boxes have no double logic; everything below
            // is chest-conditional.
            if (!chest && !(b instanceof class_3708) && !(b instanceof class_2480))
                continue;
            if (!Compat.inBlockRange(p, pos))
                continue;
            // Both halves of a double chest share one group key.
            long group = pos.method_10063();
            if (chest) {
                // If method_9756 is true for either half, the whole chest is dropped.
                if (class_2281.method_9756(level, pos))
                    continue;
                if (st.method_11654(class_2281.field_10770) != class_2745.field_12569) {
                    var other = pos.method_10093(class_2281.method_9758(st));
                    if (class_2281.method_9756(level, other))
                        continue;
                    // Use the smaller packed value of the two halves, so both halves give the same
                    // key whichever one is visited.
                    group = Math.min(group, other.method_10063());
                }
            } else if (b instanceof class_2480 && !shulkerOpens(level, pos, st)) {
                continue;
            }
            // Ray from the eye to the block centre. It is kept only if it lands on this exact
            // block, and that hit is later passed to interactBlock.
            var hit = level.method_17742(new class_3959(eye, class_243.method_24953(pos),
                    class_3959.class_3960.field_17559,
                    class_3959.class_242.field_1348, p));
            if (hit.method_17783() != class_239.class_240.field_1332 || !hit.method_17777().equals(pos))
                continue;
            targets.add(new Target(pos, hit));
            // sites and targets are appended together, so order's indices into sites also index
            // targets.
            sites.add(new QuickStack.Site(group, new class_238(pos).method_49271(eye),
                    b instanceof class_2531));
        }
        var out = new ArrayList<Target>();
        for (int i : QuickStack.order(sites, TidyConfig.get().quickStackTrapped))
            out.add(targets.get(i));
        return out;
    }

    /**
     * A shulker box opens when its block entity is not closed, or else when
     * nothing blocks its lid.
     */
    private static boolean shulkerOpens(class_1937 level, class_2338 pos, class_2680 st) {
        if (level.method_8321(pos) instanceof class_2627 be
                && be.method_11313() != class_2627.class_2628.field_12065)
            return true;
        class_2350 facing = st.method_11654(class_2480.field_11496);
        return level.method_18026(Compat.shulkerLidBox(pos, facing).method_1011(1e-6));
    }

    // ---------- the per-tick machine ----------

    /**
     * Creates the menu for an open packet while this run waits for one,
     * without showing a screen. True when the menu was taken.
     */
    public static boolean quietOpen(class_3917<?> type, int containerId) {
        // Only the first menu while OPENING is taken; other open packets are left to the normal
        // path.
        if (state != State.OPENING || opened != null) return false;
        var p = class_310.method_1551().field_1724;
        if (p == null) return false;
        class_1703 menu = type.method_17434(containerId, p.method_31548());
        if (menu == null) return false;
        // The menu becomes current without a screen. Resetting settle means the content wait
        // counts from the menu's arrival.
        p.field_7512 = menu;
        opened = menu;
        settle = 0;
        return true;
    }

    public static void tick(class_310 mc) {
        // A throw here must not escape into the client tick. Quick stack is
        // additive — contain it.
        if (state == State.IDLE)
            return;
        // If abort itself throws, the finally still forces IDLE, so the next tick cannot rethrow.
        try {
            step(mc);
        } catch (Throwable t) {
            TidyPockets.LOG.warn("Quick stack stopped: {}", t.toString());
            try {
                abort(mc);
            } finally {
                state = State.IDLE;
            }
        }
    }

    private static void step(class_310 mc) {
        var p = mc.field_1724;
        String why = interrupted(mc, p);
        if (why != null) {
            TidyPockets.LOG.debug("Quick stack stopped: {}", why);
            // Without a player there is nothing to close; just drop the run.
            if (p == null) {
                state = State.IDLE;
                opened = null;
                queue = new ArrayList<>();
            } else {
                abort(mc);
            }
            return;
        }
        switch (state) {
            case OPENING -> {
                if (opened == null) {
                    // No menu after 31 ticks means this container is skipped; the rest of the run
                    // continues.
                    if (++settle > OPEN_TIMEOUT)
                        skip(mc); // never opened
                } else if (opened.method_37421() != 0 || ++settle >= 4) {
                    // Wait a few ticks for the contents to arrive.
                    deposit(mc, p);
                }
            }
            case DEPOSITING -> {
                if (ClickSender.busy()) {
                    // A stuck sender ends the whole run, not just this container.
                    if (++settle > DEPOSIT_TIMEOUT)
                        abort(mc);
                    return;
                }
                int left = 0;
                for (var s : picked)
                    left += s.method_7677().method_7947();
                int total = 0;
                for (int n : before)
                    total += n;
                // Slots are kept by identity. For example, before {64, 12} and now {0, 5} gives 76
                // - 5 = 71 moved. A non-positive result counts nothing.
                int moved = total - left;
                if (moved > 0) {
                    items += moved;
                    containers++;
                }
                closeMenu(mc);
                gap(mc);
            }
            case GAP -> {
                // The decrement comes first: with wait = 3, the next container opens on the third
                // GAP tick.
                if (--wait > 0)
                    return;
                openNext(mc, p);
            }
            default -> {}
        }
    }

    /** Cool down, then open the next container — or declare the run done. */
    private static void gap(class_310 mc) {
        opened = null;
        picked = List.of();
        if (next >= queue.size()) {
            finishQuiet(mc);
            return;
        }
        wait = QuickStack.gapTicks(TidyConfig.get().safeMode);
        state = State.GAP;
        // With no configured gap, the next container opens in this same tick.
        if (wait <= 0 && mc.field_1724 != null)
            openNext(mc, mc.field_1724);
    }

    /** Close whatever menu is open and move on to the next container. */
    private static void skip(class_310 mc) {
        closeMenu(mc);
        gap(mc);
    }

    private static void openNext(class_310 mc, class_746 p) {
        var t = queue.get(next++);
        // The block or the player may have changed since the queue was
        // gathered: re-check the container and the range.
        class_2680 st = mc.field_1687.method_8320(t.pos);
        class_2248 b = st.method_26204();
        if ((!(b instanceof class_2281) && !(b instanceof class_3708) && !(b instanceof class_2480))
                || !Compat.inBlockRange(p, t.pos)) {
            gap(mc);
            return;
        }
        opened = null;
        settle = 0;
        // Must be OPENING with opened null before interactBlock, because that is the only state
        // quietOpen accepts a menu in.
        state = State.OPENING;
        class_1269 result = mc.field_1761.method_2896(p, class_1268.field_5808, t.hit);
        // A failed interaction closes anything open and moves to the next target.
        if (!result.method_23665())
            skip(mc);
    }

    /** The menu is here: quick-move the matching player stacks into it. */
    private static void deposit(class_310 mc, class_746 p) {
        class_1703 menu = opened;
        if (!Inv.isStorage(menu)) {
            skip(mc); // not a chest after all
            return;
        }
        // One of each kind the container already holds.
        Set<Same> held = new HashSet<>();
        for (var c : Inv.containerSlots(menu, p))
            if (c.method_7681())
                held.add(new Same(c.method_7677().method_46651(1)));
        // Player slots, skipping the hotbar unless the config includes it.
        List<class_1735> mine = Inv.playerSlots(menu, p, TidyConfig.get().quickStackHotbar ? 0 : 9, 36);
        List<QuickStack.Own<Same>> own = new ArrayList<>();
        for (var s : mine)
            own.add(!s.method_7681() ? null
                    : new QuickStack.Own<Same>(new Same(s.method_7677().method_46651(1)),
                            SlotLocks.isLocked(s.method_34266())));
        List<Integer> take = QuickStack.pick(held, own);
        picked = new ArrayList<>();
        // before parallels picked, so the moved count can subtract slot by slot.
        before = new int[take.size()];
        for (int i = 0; i < take.size(); i++) {
            var s = mine.get(take.get(i));
            picked.add(s);
            before[i] = s.method_7677().method_7947();
        }
        for (var s : picked)
            ClickSender.send(menu, s, 0, class_1713.field_7794);
        settle = 0;
        state = State.DEPOSITING;
    }

    // ---------- interruption ----------

    /** Why the run must stop, or null. */
    private static String interrupted(class_310 mc, class_746 p) {
        if (p == null || mc.field_1687 == null || mc.field_1761 == null || mc.method_1562() == null)
            return "no world";
        if (mc.field_1755 != null)
            return "a screen opened";
        if (!p.method_5805())
            return "dead";
        if (p.method_6032() < health)
            return "damage";
        // Healing raises the baseline. For example, starting at 10, healed to 14, then hit to 12
        // stops the run.
        health = Math.max(health, p.method_6032());
        var d = p.method_73189().method_1020(origin);
        if (QuickStack.movedTooFar(d.field_1352, d.field_1351, d.field_1350))
            return "moved";
        var keys = moveKeys(mc);
        for (int i = 0; i < keys.length; i++) {
            boolean down = keys[i].method_1434();
            // Only a key newly pressed since the last tick stops the run. A key held from the
            // start does not, but releasing it and pressing again does.
            if (down && !keysDown[i])
                return "movement key";
            keysDown[i] = down;
        }
        // Nothing else may open or take the place of the menu we opened.
        if ((state == State.OPENING && opened == null) || state == State.GAP) {
            if (p.field_7512 != p.field_7498)
                return "another menu opened";
        } else if (p.field_7512 != opened)
            return "the menu changed";
        return null;
    }

    private static void closeMenu(class_310 mc) {
        var p = mc.field_1724;
        if (p == null || p.field_7512 == p.field_7498)
            return;
        if (mc.method_1562() != null)
            mc.method_1562().method_52787(new class_2815(p.field_7512.field_7763));
        p.field_7512 = p.field_7498;
    }

    /** An item stack compared by item and components, ignoring its count. */
    private record Same(class_1799 stack) {

        @Override public boolean equals(Object o) {
            return o instanceof Same s && class_1799.method_31577(stack, s.stack);
        }

        /**
         * HashSet lookups in deposit rely on this hash agreeing with the count-ignoring equality
         * above.
         */
        @Override public int hashCode() {
            return Compat.stackHash(stack);
        }
    }
}
