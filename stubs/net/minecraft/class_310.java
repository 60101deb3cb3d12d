// Stand-in for Minecraft's client (MinecraftClient): the one instance the mod reaches through
// method_1551, holding the options, window, player, level, game mode, network handler, sounds and
// the open screen. A test or the example builds it; nothing of the game loop is here.
package net.minecraft;

import io.github.evmefen.tidypockets.mixin.PostChainAccessor;

public class class_310 implements PostChainAccessor {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_636 field_1761;
    public class_437 field_1755;
    private class_634 network;
    private final class_1041 window = new class_1041();
    private final class_1144 sounds = new class_1144();
    private final class_3268 pack = new class_3268();
    private final class_1060 textures = new class_1060();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Joins a world: a level, a player, and the connection and game mode that go with them. */
    public void joinWorld() {
        field_1687 = new class_638();
        network = new class_634(this);
        field_1761 = new class_636(this);
        field_1724 = new class_746(this);
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_634 method_1562() {
        return network;
    }

    public class_1144 method_1483() {
        return sounds;
    }

    public class_3268 method_45573() {
        return pack;
    }

    public class_1060 method_1531() {
        return textures;
    }

    /** Shows a screen (set up for a 427x240 window), or none. */
    public void method_1507(class_437 screen) {
        // The old screen's removed() isn't called, and a null screen isn't swapped for the title
        // or death screen as in Minecraft.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 427, 240);
    }
}
