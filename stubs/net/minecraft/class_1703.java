// Stand-in for Minecraft's ScreenHandler (a menu): its slots, the carried stack, and the game rules
// of a left or right PICKUP click and a QUICK_MOVE on them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int field_7763;
    private class_1799 cursor = class_1799.field_8037;
    private int revision;

    protected class_1703(int syncId) {
        field_7763 = syncId;
    }

    protected void method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
    }

    /** The container rows and the player's main inventory and hotbar below them, as chest menus lay them out. */
    protected void addRows(class_1263 container, int rows, class_1661 player) {
        for (int i = 0; i < rows * 9; i++) method_7621(new class_1735(container, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        int top = 31 + rows * 18;
        for (int i = 0; i < 27; i++) method_7621(new class_1735(player, 9 + i, 8 + i % 9 * 18, top + i / 9 * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(player, i, 8 + i * 18, top + 58));
    }

    public class_1799 method_34255() {
        return cursor;
    }

    public void method_34254(class_1799 stack) {
        cursor = stack;
    }

    public int method_37421() {
        return revision;
    }

    /** The server's full contents: every slot's stack, then the revision they are at. */
    public void method_7610(int revision, List<class_1799> stacks, class_1799 carried) {
        for (int i = 0; i < stacks.size(); i++) field_7761.get(i).method_48931(stacks.get(i));
        cursor = carried;
        this.revision = revision;
    }

    /** Applies a click as the game does. */
    public void method_7593(int slotId, int button, class_1713 type, class_1657 player) {
        // An id outside the slot list throws here, while the game treats -999 as a click outside
        // the window that drops the carried stack.
        class_1735 slot = field_7761.get(slotId);
        if (type == class_1713.field_7794) {
            quickMove(slot);
            return;
        }
        class_1799 here = slot.method_7677();
        boolean same = !here.method_7960() && !cursor.method_7960() && class_1799.method_31577(here, cursor);
        if (cursor.method_7960()) {
            int take = button == 0 ? here.method_7947() : (here.method_7947() + 1) / 2;
            cursor = here.method_46651(take);
            slot.method_48931(here.method_46651(here.method_7947() - take));
        } else if (here.method_7960() || same) {
            // No slot limit or insert check applies here, while the game also honours the slot's
            // own maximum and whether it accepts the item.
            int n = Math.min(button == 0 ? cursor.method_7947() : 1, cursor.method_7914() - here.method_7947());
            slot.method_48931(cursor.method_46651(here.method_7947() + n));
            cursor = cursor.method_46651(cursor.method_7947() - n);
        } else {
            slot.method_48931(cursor);
            cursor = here;
        }
    }

    /** Where a quick move from {@code from} goes: to the other inventory's slots. */
    protected List<class_1735> quickMoveTargets(class_1735 from) {
        List<class_1735> out = new ArrayList<>();
        for (class_1735 s : field_7761) if (s.field_7871 != from.field_7871) out.add(s);
        return out;
    }

    private void quickMove(class_1735 from) {
        class_1799 moving = from.method_7677();
        int left = moving.method_7947();
        List<class_1735> to = quickMoveTargets(from);
        // Targets are filled in menu order, while the game's chest menu fills the player's side
        // from its last slot backwards.
        for (class_1735 s : to) {
            class_1799 there = s.method_7677();
            if (left == 0 || there.method_7960() || !class_1799.method_31577(there, moving)) continue;
            int n = Math.min(left, there.method_7914() - there.method_7947());
            s.method_48931(there.method_46651(there.method_7947() + n));
            left -= n;
        }
        for (class_1735 s : to) {
            if (left == 0 || s.method_7681()) continue;
            s.method_48931(moving.method_46651(left));
            left = 0;
        }
        from.method_48931(moving.method_46651(left));
    }
}
