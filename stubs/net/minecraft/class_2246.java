// Stand-in for Minecraft's Blocks: the ones the mod and its tests place.
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    /**
     * Unlike the game's Blocks, none of these is entered in a block registry; creating one here
     * registers nothing.
     */
    public static final class_2248 field_10124 = new class_2248(false);
    public static final class_2248 field_10340 = new class_2248(true);
    public static final class_2248 field_10445 = new class_2248(true);
    public static final class_2248 field_10104 = new class_2248(true);
    public static final class_2248 field_10161 = new class_2248(true);
    public static final class_2248 field_10034 = new class_2281();
    public static final class_2248 field_10380 = new class_2531();
    public static final class_2248 field_16328 = new class_3708();
    public static final class_2248 field_10603 = new class_2480();
}
