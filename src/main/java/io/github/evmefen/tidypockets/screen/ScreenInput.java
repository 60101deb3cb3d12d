package io.github.evmefen.tidypockets.screen;

import io.github.evmefen.tidypockets.Compat;
import io.github.evmefen.tidypockets.config.TidyConfig;
import io.github.evmefen.tidypockets.input.KeyEvt;
import io.github.evmefen.tidypockets.input.Keys;
import io.github.evmefen.tidypockets.input.MouseEvt;
import io.github.evmefen.tidypockets.inv.Creative;
import io.github.evmefen.tidypockets.inv.Inv;
import io.github.evmefen.tidypockets.lock.SlotLocks;
import io.github.evmefen.tidypockets.palette.Palette;
import io.github.evmefen.tidypockets.quickstack.QuickStackRunner;
import io.github.evmefen.tidypockets.sort.SortAction;
import io.github.evmefen.tidypockets.tools.ContainerTools;

import net.minecraft.class_1109;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4069;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

/**
 * Keybind and click handling TidyPockets adds to container screens.
 * Nothing here knows which screen it is on.
 */
public final class ScreenInput {
    private ScreenInput() {}

    /** Sort-button sort and lock-held click lock. */
    public static boolean mouseClicked(class_465<?> screen, class_1735 hovered, MouseEvt click) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return false;
        if (Compat.matchesMouse(Keys.SORT, click)) return sort(screen, hovered);
        if (click.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT && Compat.isHeld(Keys.LOCK) && toggleLock(screen, hovered)) return true;
        return false;
    }

    /** Toggle the lock on the hovered inventory or offhand slot. Returns whether it did anything. */
    public static boolean toggleLock(class_465<?> screen, class_1735 slot) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null || slot == null || !Inv.isPlayerSlot(slot, player)) return false;
        // Nothing is toggled while the cursor carries a stack, so a click that places an item is
        // never read as a lock toggle.
        if (!screen.method_17577().method_34255().method_7960()) return false;
        int index = Inv.index(slot);
        // Armor slots (36-39) can't be locked; the offhand (40) can.
        if (index >= 36 && index != 40) return false;
        // The slot's current stack goes along with the toggle; SlotOverlay later draws
        // SlotLocks.remembered for empty locked slots.
        SlotLocks.toggle(index, slot.method_7677());
        boolean locked = SlotLocks.isLocked(index);
        // Locking plays at pitch 1.4 and unlocking at 1.0, both at volume 0.4, so the two can be
        // told apart by ear.
        class_310.method_1551().method_1483().method_4873(
                class_1109.method_4757(class_3417.field_15015.comp_349(), locked ? 1.4f : 1.0f, 0.4f));
        return true;
    }

    /** Palette key on a hovered hotbar slot. Returns whether it consumed the key. */
    public static boolean palette(class_465<?> screen, class_1735 hovered, boolean shift) {
        class_746 player = class_310.method_1551().field_1724;
        // Only player hotbar slots (index 0-8) qualify. The key is left alone while a text field
        // has focus or search is open, so it can still be typed.
        if (!TidyConfig.get().randomEnabled || Creative.tab(screen) == Creative.Tab.ITEMS
                || player == null || hovered == null || screen.method_25399() instanceof class_342
                || ContainerTools.searchOpen(screen)
                || !Inv.isPlayerSlot(hovered, player)
                || Inv.index(hovered) >= 9) return false;
        Palette.press(player, Inv.index(hovered), shift);
        return true;
    }

    /** Sort through SortAction. Returns whether it consumed the key. */
    public static boolean sort(class_465<?> screen, class_1735 hovered) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null || Creative.tab(screen) == Creative.Tab.ITEMS) return false;
        if (player.method_56992() && hovered != null && hovered.method_7681()) return false;
        // Like toggleLock, sorting is refused while the cursor carries a stack.
        if (!screen.method_17577().method_34255().method_7960()) return false;
        return SortAction.trySort(screen, hovered);
    }

    /** Start a quick stack, closing the inventory screen first. Returns whether it consumed the key. */
    public static boolean quickStack(class_465<?> screen) {
        class_310 client = class_310.method_1551();
        if (!TidyConfig.get().quickStack || client.field_1724 == null) return false;
        // A null screen starts quick stack directly. With a screen, only a class_490 screen with
        // no text field focused qualifies, and it is closed before the run starts.
        if (screen != null) {
            if (!(screen instanceof class_490) || typing(screen)) return false;
            screen.method_25419();
        }
        QuickStackRunner.start(client);
        return true;
    }

    /** A text field is focused somewhere in the screen's focus chain. */
    private static boolean typing(class_437 screen) {
        class_364 focused = screen;
        // Follows focused children down to the last one. A screen with nothing focused stops at
        // itself, which is not a text field, so this returns false.
        while (focused instanceof class_4069 parent && parent.method_25399() != null)
            focused = parent.method_25399();
        return focused instanceof class_342;
    }

    /** Runs a tool action, but not on creative screens. */
    public static boolean tool(class_465<?> screen, Runnable action) {
        // Every creative tab is refused, the inventory tab included, and false leaves the key to
        // the caller.
        if (Creative.tab(screen) != Creative.Tab.NONE) return false;
        action.run();
        return true;
    }

    /** Every keybind TidyPockets adds to container screens. */
    public static boolean keyPressed(class_465<?> screen, class_1735 hovered, KeyEvt key) {
        // Palette and quick stack are tried before the creative check so they also run on creative
        // screens, where their own guards decide.
        Creative.Tab creative = Creative.tab(screen);
        if (Compat.matches(Keys.PALETTE, key) && palette(screen, hovered, Compat.shiftDown()))
            return true;
        if (Compat.matches(Keys.QUICK_STACK, key) && quickStack(screen)) return true;
        if (creative != Creative.Tab.NONE) {
            // On creative screens only the inventory tab can be sorted.
            return creative == Creative.Tab.INVENTORY
                    && Compat.matches(Keys.SORT, key)
                    && SortAction.trySort(screen, hovered);
        }

        // Search handling comes before the other bindings so keys typed into the box never trigger
        // sort, deposit or restock.
        if (ContainerTools.searchOpen(screen)) {
            // Escape closes the search instead of the screen.
            if (key.key() == GLFW.GLFW_KEY_ESCAPE) {
                ContainerTools.toggleSearch(screen);
                return true;
            }
            // The box keeps every key while it has focus.
            if (screen.method_25399() instanceof class_342 box) {
                Compat.keyPressed(box, key);
                return true;
            }
        }
        // && binds tighter than ||: this is Ctrl+F, or the SEARCH binding on its own. Either one
        // opens or closes the search.
        if (key.hasControlDown() && key.key() == GLFW.GLFW_KEY_F || Compat.matches(Keys.SEARCH, key)) {
            ContainerTools.toggleSearch(screen);
            return true;
        }
        if (Compat.matches(Keys.SORT, key)) return SortAction.trySort(screen, hovered);
        if (Compat.matches(Keys.DEPOSIT, key)) {
            ContainerTools.deposit(screen);
            return true;
        }
        if (Compat.matches(Keys.RESTOCK, key)) {
            ContainerTools.restock(screen);
            return true;
        }
        // Unmatched keys return false and fall through to vanilla.
        return false;
    }
}
