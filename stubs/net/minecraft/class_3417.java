// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    public static final class_6880<class_3414> field_15015 = new class_6880<>(new class_3414(class_2960.method_60656("ui.button.click")));
    public static final class_3414 field_34376 = new class_3414(class_2960.method_60656("item.bundle.drop_contents"));
}
