// Stand-in for Minecraft's Element: something on a screen that takes input.
package net.minecraft;

public interface class_364 {
    default void method_16014(double x, double y) {}

    default boolean method_25401(double x, double y, double sx, double sy) {
        return false;
    }

    default boolean method_25402(double x, double y, int button) {
        return false;
    }

    default boolean method_25404(int key, int scancode, int modifiers) {
        return false;
    }

    default boolean method_25400(char chr, int modifiers) {
        return false;
    }
}
