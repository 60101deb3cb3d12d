// Stand-in for Minecraft's ButtonTextures: a button's sprite, and the one shown while hovered.
package net.minecraft;

public record class_8666(class_2960 enabled, class_2960 focused) {
    public class_2960 method_52729(boolean active, boolean hovered) {
        // The active flag is ignored here; Minecraft shows a disabled sprite.
        return hovered ? focused : enabled;
    }
}
