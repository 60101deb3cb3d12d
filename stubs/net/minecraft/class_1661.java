// Stand-in for Minecraft's PlayerInventory: 0-8 hotbar, 9-35 main, 36-39 armor, 40 offhand, and
// the selected hotbar slot.
package net.minecraft;

public final class class_1661 extends class_1277 {
    private int selected;

    public class_1661(class_1657 player) {
        super(41);
    }

    public int method_67532() {
        return selected;
    }

    public void method_61496(int slot) {
        selected = slot;
    }
}
