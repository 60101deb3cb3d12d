// Stand-in for Minecraft's ShulkerBoxBlock: faces the way its lid opens.
package net.minecraft;

public class class_2480 extends class_2248 {
    public static final class_2769<class_2350> field_11496 = new class_2769<>("facing", class_2350.field_11036);

    public class_2480() {
        super(true);
    }

    @Override
    public class_2586 createBlockEntity() {
        return new class_2627();
    }
}
