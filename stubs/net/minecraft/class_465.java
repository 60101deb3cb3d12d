// Stand-in for Minecraft's HandledScreen: a menu's screen. The slot under the mouse is the hovered
// one; a click not taken by a child clicks that slot through the game mode; closing closes the
// menu. Implements HandledScreenAccessor as the mixin would.
package net.minecraft;

import io.github.evmefen.tidypockets.mixin.HandledScreenAccessor;

public class class_465<T extends class_1703> extends class_437 implements HandledScreenAccessor {
    protected final T field_2797;
    protected int field_2776, field_2800;
    protected int field_2792 = 176, field_2779 = 166;
    private class_1735 focusedSlot;

    public class_465(T menu, class_1661 inventory, class_2561 title) {
        super(title);
        field_2797 = menu;
    }

    public T method_17577() {
        return field_2797;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    /** The slot under (x, y), or null. */
    public class_1735 method_64240(double x, double y) {
        for (class_1735 s : field_2797.field_7761) {
            int sx = field_2776 + s.field_7873, sy = field_2800 + s.field_7872;
            if (x >= sx - 1 && x < sx + 17 && y >= sy - 1 && y < sy + 17) return s;
        }
        return null;
    }

    @Override
    public void method_16014(double x, double y) {
        focusedSlot = method_64240(x, y);
    }

    @Override
    public boolean method_25402(double x, double y, int button) {
        if (super.method_25402(x, y, button)) return true;
        class_1735 slot = method_64240(x, y);
        if (slot == null) return false;
        // Every click goes out as a plain pickup with the pressed button, unlike Minecraft's
        // HandledScreen, which sends a quick move while Shift is held, drops the item on clicks
        // outside and splits stacks by dragging.
        field_22787.field_1761.method_2906(field_2797.field_7763, slot.field_7874, button, class_1713.field_7790, field_22787.field_1724);
        return true;
    }

    @Override
    public void method_25419() {
        field_22787.field_1724.method_7346();
    }

    @Override
    public class_1735 tidypockets$hovered() {
        return focusedSlot;
    }

    @Override
    public int tidypockets$x() {
        return field_2776;
    }

    @Override
    public int tidypockets$y() {
        return field_2800;
    }

    @Override
    public int tidypockets$backgroundWidth() {
        return field_2792;
    }
}
