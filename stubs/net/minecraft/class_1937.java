// Stand-in for Minecraft's World: block states and container block entities by position, with a
// ray clip that stops at the first solid block.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> entities = new HashMap<>();

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public class_2586 method_8321(class_2338 pos) {
        return entities.get(pos);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        states.put(pos, state);
        class_2586 be = state.method_26204().createBlockEntity();
        if (be != null) entities.put(pos, be);
        else entities.remove(pos);
        return true;
    }

    /** No solid block meets the box. */
    public boolean method_18026(class_238 box) {
        for (var e : states.entrySet())
            if (e.getValue().method_26204().solid() && new class_238(e.getKey()).method_994(box)) return false;
        return true;
    }

    /** The first solid block on the segment, in steps of 1/50 block, or a miss. */
    public class_3965 method_17742(class_3959 ray) {
        class_243 a = ray.method_17750(), d = ray.method_17747().method_1020(a);
        double len = Math.sqrt(d.field_1352 * d.field_1352 + d.field_1351 * d.field_1351 + d.field_1350 * d.field_1350);
        int steps = (int) Math.ceil(len * 50);
        // Sampling every 1/50 block can miss a block that the ray only grazes at a corner, while
        // the game walks every block the segment crosses and tests its outline shape.
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            var pos = new class_2338((int) Math.floor(a.field_1352 + d.field_1352 * t),
                    (int) Math.floor(a.field_1351 + d.field_1351 * t), (int) Math.floor(a.field_1350 + d.field_1350 * t));
            if (method_8320(pos).method_26204().solid()) return new class_3965(class_239.class_240.field_1332, pos);
        }
        return new class_3965(class_239.class_240.field_1333, null);
    }
}
