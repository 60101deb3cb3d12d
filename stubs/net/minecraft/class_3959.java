// Stand-in for Minecraft's RaycastContext: a segment to clip against blocks.
package net.minecraft;

public final class class_3959 {
    public enum class_3960 { field_17558, field_17559 }

    public enum class_242 { field_1348 }

    private final class_243 start, end;

    /**
     * Shape, fluid mode and entity are ignored, unlike Minecraft's.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluid, class_1657 entity) {
        this.start = start;
        this.end = end;
    }

    public class_243 method_17750() {
        return start;
    }

    public class_243 method_17747() {
        return end;
    }
}
