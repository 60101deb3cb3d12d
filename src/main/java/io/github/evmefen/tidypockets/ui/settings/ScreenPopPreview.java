/*
 * Plays a loop in which a sorted chest window shows from CHEST to CHEST_END and the pause menu
 * from MENU to MENU_END, each scaled by scale as it opens. The chest follows animScreenPop and the
 * menu animAllScreens. The key hint and the disabled-setting notice switch to the menu phase 125
 * ms before it appears.
 */
package io.github.evmefen.tidypockets.ui.settings;

import io.github.evmefen.profetsettings.Ctx;
import io.github.evmefen.profetsettings.Gfx;
import io.github.evmefen.profetsettings.ModDef;
import io.github.evmefen.tidypockets.anim.ScreenPop;

import net.minecraft.class_1074;
import net.minecraft.class_1799;

/** Opens a chest, then the pause menu; each scales in when its setting
 *  allows it. */
public final class ScreenPopPreview extends ChestStage {
    /**
     * Milliseconds within a loop of PERIOD; nothing is shown between CHEST_END and MENU or after
     * MENU_END.
     */
    private static final float CHEST = 250, CHEST_END = 1_850, MENU = 2_100, MENU_END = 3_700, PERIOD = 3_950;
    private static final String[] MENU_ITEMS = { "menu.returnToGame", "menu.options", "menu.returnToMenu" };

    private class_1799[] contents;

    public ScreenPopPreview(ModDef mod) { super(mod); }

    private static double scale(float since, double speed, boolean pops) {
        // Progress runs over 120 ms divided by speed, clamped to 0..1; at speed 1, 60 ms in gives
        // 0.5. With pops off or a speed that is not positive the screen is full size.
        return pops && speed > 0 ? ScreenPop.scaleAt(Math.min(1, Math.max(0, since * speed / 120.0)))
                                 : 1;
    }

    /** The sorted chest, scaled by k around its centre. */
    private void chest(Gfx g, int wx, int wy, double k) {
        // The pivot is the horizontal middle at wx + 88 and the window's vertical middle.
        g.pushScale(wx + 88.0f, wy + windowHeight(false) / 2f, (float) k, (float) k);
        window(g, wx, wy, false);
        for (int i = 0; i < contents.length; i++) stack(g, contents[i], slotX(wx, i), slotY(wy, i), 1);
        g.pop();
    }

    /** The pause menu: title and three buttons, scaled by k around its centre. */
    private static void menu(Gfx g, int cx, int top, double k) {
        // The pivot at top + 42 is halfway between the title and the shadow at top + 84.
        g.pushScale(cx, top + 42, (float) k, (float) k);
        shadow(g, cx, top + 84, 150);
        centred(g, class_1074.method_4662("menu.game"), cx, top);
        for (int i = 0; i < MENU_ITEMS.length; i++) {
            // Buttons sit 24 px apart from 16 below the title, each 150 wide and centred on cx.
            int by = top + 16 + i * 24;
            VanillaArt.button(g, cx - 75, by, 150);
            centred(g, class_1074.method_4662(MENU_ITEMS[i]), cx, by + 6);
        }
        g.pop();
    }

    private static void centred(Gfx g, String s, int cx, int y) {
        g.vanilla(s, cx - g.vanillaWidth(s) / 2, y, 0xFFFFFFFF, true);
    }

    @Override public void render(Gfx g, Ctx c, int x, int y, int w, int h) {
        boolean containers = flag("animScreenPop", true);
        boolean all = flag("animAllScreens", false);
        double speed = speed();

        int ox = x + (w - W) / 2, wx = ox + WIN_X, wy = y + 28, cx = x + w / 2;
        backdrop(g, ox, y);
        if (!itemsReady()) { window(g, wx, wy, false); noWorld(g, x, y, w, h); return; }
        // Sorted once, on the first render with items ready.
        if (contents == null) contents = sort(SortPreview.stacks(27, false), 27).tidy();

        float time = time(c, PERIOD, containers, all, speed);
        // True from 1975 ms on, so the escape hint comes shortly before the menu.
        boolean second = time >= MENU - 125;

        if (time >= CHEST && time < CHEST_END) chest(g, wx, wy, scale(time - CHEST, speed, containers));
        if (time >= MENU && time < MENU_END)  menu(g, cx, y + 18, scale(time - MENU, speed, all));

        // The key that opens or closes the screen currently shown.
        if (second) key(g, c, keyName("key.keyboard.escape"), x + w / 2f, y + KEY_Y,
                        within(time, MENU - 40, 200) || within(time, MENU_END - 40, 200));
        else if (time < CHEST_END - 300)
            key(g, c, g.mc.field_1690.field_1904, x + w / 2f, y + KEY_Y, within(time, CHEST - 40, 200));
        else key(g, c, g.mc.field_1690.field_1822, x + w / 2f, y + KEY_Y, within(time, CHEST_END - 40, 200));

        // A zero speed is named first; otherwise the current phase decides which flag is reported.
        off(g, x, y, w, h, speed <= 0      ? "animSpeed"
                          : second         ? (all ? null : "animAllScreens")
                          :                  (containers ? null : "animScreenPop"));
    }
}
