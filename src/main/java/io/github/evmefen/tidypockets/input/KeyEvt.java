/*
 * Holds a key code, scancode and GLFW modifier bitmask, with helpers testing the shift and control
 * bits.
 */
package io.github.evmefen.tidypockets.input;

import org.lwjgl.glfw.GLFW;

/** Minimal keyboard state needed by input policy. */
public record KeyEvt(int key, int scancode, int modifiers) {
    public boolean hasShiftDown() {
        return (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
    }

    public boolean hasControlDown() {
        return (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
    }
}
