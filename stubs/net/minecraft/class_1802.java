// Stand-in for Minecraft's Items: the items the mod's previews name, with plain stack sizes and
// durabilities. Their declaration order is the item registry's order.
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    /**
     * The game's registry orders these items differently; oak planks, for one, come well before
     * bricks there.
     */
    public static final class_1792 field_20412 = new class_1747(class_2246.field_10445, "cobblestone");
    public static final class_1792 field_20390 = new class_1747(class_2246.field_10104, "bricks");
    public static final class_1792 field_8118 = new class_1747(class_2246.field_10161, "oak_planks");
    /**
     * A plain item here, while the game's torch is a block item that places a torch.
     */
    public static final class_1792 field_8810 = item("torch");
    public static final class_1792 field_8713 = item("coal");
    public static final class_1792 field_33400 = item("raw_iron");
    public static final class_1792 field_33402 = item("raw_gold");
    public static final class_1792 field_8620 = item("iron_ingot");
    public static final class_1792 field_8695 = item("gold_ingot");
    public static final class_1792 field_8477 = item("diamond");
    public static final class_1792 field_8528 = item("emerald");
    public static final class_1792 field_8725 = item("redstone");
    public static final class_1792 field_8062 = new class_1792("stone_pickaxe", 1, 131);
    public static final class_1792 field_8403 = new class_1792("iron_pickaxe", 1, 250);
    public static final class_1792 field_8335 = new class_1792("golden_pickaxe", 1, 32);
    public static final class_1792 field_8475 = new class_1792("iron_axe", 1, 250);
    public static final class_1792 field_8371 = new class_1792("iron_sword", 1, 250);
    public static final class_1792 field_8102 = new class_1792("bow", 1, 384);
    public static final class_1792 field_8699 = new class_1792("compass", 64, 0);
    public static final class_1792 field_8107 = item("arrow");
    public static final class_1792 field_8705 = new class_1792("water_bucket", 1, 0);
    public static final class_1792 field_8279 = item("apple");
    public static final class_1792 field_8463 = item("golden_apple");
    public static final class_1792 field_8229 = item("bread");
    public static final class_1792 field_8176 = item("cooked_beef");
    public static final class_1792 field_8436 = new class_1792("splash_potion", 1, 0);
    public static final class_1792 field_8634 = new class_1792("ender_pearl", 16, 0);
    public static final class_1792 field_8583 = item("bone");
    public static final class_1792 field_8276 = item("string");
    public static final class_1792 field_8606 = item("flint");
    public static final class_1792 field_8600 = item("stick");
    public static final class_1792 field_8831 = item("feather");

    private static class_1792 item(String path) {
        return new class_1792(path, 64, 0);
    }
}
