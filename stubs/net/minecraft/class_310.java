// Stand-in for Minecraft's client (MinecraftClient): the one instance the mod reaches through
// method_1551, holding the options, the window, the player, the level and the open screen. A test
// or the example builds it; nothing of the game loop is here.
package net.minecraft;

import io.github.evmefen.tidypockets.mixin.PostChainAccessor;

public class class_310 implements PostChainAccessor {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    private final class_1041 window = new class_1041();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }
}
