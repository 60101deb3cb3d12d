package io.github.evmefen.tidypockets.input;

/** Minimal keyboard state needed by input policy. */
public record KeyEvt(int key, int scancode, int modifiers) {
    public boolean hasShiftDown() {
        return (modifiers & 1) != 0;
    }

    public boolean hasControlDown() {
        return (modifiers & 2) != 0;
    }
}
