// Stand-in for Minecraft's ItemStack: an item, a count and components (damage among them).
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private class_9323 components = new class_9323();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public boolean method_31574(class_1792 other) {
        return !method_7960() && item == other;
    }

    public int method_7914() {
        return item == null ? 64 : item.method_7882();
    }

    public class_9323 method_57353() {
        return components;
    }

    public <T> void method_57379(class_9331<T> type, T value) {
        if (value == null) components.values.remove(type);
        else components.values.put(type, value);
    }

    public int method_7919() {
        return (Integer) components.values.getOrDefault(class_9334.field_49629, 0);
    }

    public void method_7974(int damage) {
        // The damage is not clamped to between 0 and the maximum, as the game clamps it.
        method_57379(class_9334.field_49629, damage == 0 ? null : damage);
    }

    public int method_7936() {
        return item == null ? 0 : item.method_7841();
    }

    public class_2561 method_7964() {
        return class_2561.method_43471(item == null ? "block.minecraft.air" : item.method_7876());
    }

    public class_1799 method_7972() {
        return method_46651(count);
    }

    public class_1799 method_46651(int count) {
        if (method_7960() || count <= 0) return field_8037;
        class_1799 c = new class_1799(item, count);
        c.components = components.copy();
        return c;
    }

    /** Same item and components, whatever the counts. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.item == b.item && a.components.equals(b.components);
    }

    /** Same item, components and count. */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        return method_31577(a, b) && a.method_7947() == b.method_7947();
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + item;
    }
}
