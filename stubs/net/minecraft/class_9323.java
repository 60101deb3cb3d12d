// Stand-in for Minecraft's ComponentMap: a stack's components, compared by value.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_9323 {
    final Map<class_9331<?>, Object> values = new HashMap<>();

    class_9323 copy() {
        class_9323 c = new class_9323();
        c.values.putAll(values);
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9323 c && values.equals(c.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
