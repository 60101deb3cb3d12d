// Stand-in for Minecraft's ScreenHandlerType: makes a menu for an open-screen packet, empty until
// the contents arrive.
package net.minecraft;

import java.util.function.BiFunction;

/**
 * Only three of the game's menu types exist here, and none is registered.
 */
public final class class_3917<T extends class_1703> {
    public static final class_3917<class_1707> field_17326 = new class_3917<>((id, inv) -> new class_1707(id, inv, new class_1277(27), 3));
    public static final class_3917<class_1707> field_17327 = new class_3917<>((id, inv) -> new class_1707(id, inv, new class_1277(54), 6));
    public static final class_3917<class_1733> field_17344 = new class_3917<>((id, inv) -> new class_1733(id, inv, new class_1277(27)));

    private final BiFunction<Integer, class_1661, T> factory;

    private class_3917(BiFunction<Integer, class_1661, T> factory) {
        this.factory = factory;
    }

    public T method_17434(int syncId, class_1661 inventory) {
        return factory.apply(syncId, inventory);
    }
}
