// Stand-in for Minecraft's ChestBlock: single or one half of a double chest, blocked when a
// solid block sits on it.
package net.minecraft;

public class class_2281 extends class_2248 {
    public static final class_2769<class_2745> field_10770 = new class_2769<>("type", class_2745.field_12569);
    public static final class_2769<class_2350> field_10768 = new class_2769<>("facing", class_2350.field_11043);

    public class_2281() {
        super(true);
    }

    /**
     * Only the block above counts here; Minecraft also treats a cat sitting on the chest as
     * blocking it.
     */
    public static boolean method_9756(class_1937 level, class_2338 pos) {
        return level.method_8320(pos.method_10069(0, 1, 0)).method_26204().solid();
    }

    /** Towards the other half of a double chest. */
    public static class_2350 method_9758(class_2680 state) {
        class_2350 facing = state.method_11654(field_10768);
        return state.method_11654(field_10770) == class_2745.field_12574 ? facing.method_10170() : facing.method_10160();
    }

    @Override
    public class_2586 createBlockEntity() {
        return new class_2586(27);
    }
}
