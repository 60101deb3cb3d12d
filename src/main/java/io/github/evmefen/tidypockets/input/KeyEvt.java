package io.github.evmefen.tidypockets.input;

/** Minimal keyboard state needed by input policy. */
public record KeyEvt(int key, int scancode, int modifiers) {
    public boolean hasShiftDown() {
        // Either bit of the mask counts; both need not be set.
        return (modifiers & 3) != 0;
    }

    public boolean hasControlDown() {
        return (modifiers & 192) != 0;
    }
}
