// Stand-in for Minecraft's Block: solid unless it is air. Containers get a block entity.
package net.minecraft;

import java.util.Map;

public class class_2248 {
    private final boolean solid;
    private final class_2680 state = new class_2680(this, Map.of());

    public class_2248(boolean solid) {
        this.solid = solid;
    }

    public class_2680 method_9564() {
        return state;
    }

    public boolean solid() {
        return solid;
    }

    /** The block entity a new block of this kind gets, or null. */
    public class_2586 createBlockEntity() {
        return null;
    }
}
