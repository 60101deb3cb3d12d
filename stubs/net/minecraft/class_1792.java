// Stand-in for Minecraft's Item: an id, how many fit in a slot, and how many uses it has
// (0: it does not wear). Created items join the item registry in creation order.
package net.minecraft;

public class class_1792 {
    private final class_2960 id;
    private final int maxCount, maxDamage;

    public class_1792(String path, int maxCount, int maxDamage) {
        this.id = class_2960.method_60656(path);
        this.maxCount = maxCount;
        this.maxDamage = maxDamage;
        class_7923.field_41178.add(id, this);
    }

    public String method_7876() {
        return "item.minecraft." + id.method_12832();
    }

    public int method_7882() {
        return maxCount;
    }

    public int method_7841() {
        return maxDamage;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
