// Stand-in for Minecraft's ShulkerBoxBlockEntity: its items and its lid's animation stage.
package net.minecraft;

public class class_2627 extends class_2586 {
    public enum class_2628 { field_12065, field_12066, field_12062, field_12064 }

    public class_2628 stage = class_2628.field_12065;

    public class_2627() {
        super(27);
    }

    public class_2628 method_11313() {
        return stage;
    }
}
