// Stand-in for Minecraft's DataComponentTypes: the components the mod sets.
package net.minecraft;

public final class class_9334 {
    private class_9334() {}

    public static final class_9331<Boolean> field_49641 = new class_9331<>("enchantment_glint_override");
    public static final class_9331<String> field_49651 = new class_9331<>("potion_contents");
    public static final class_9331<Integer> field_49629 = new class_9331<>("damage");
}
