// Stand-in for Minecraft's ActionResult.
package net.minecraft;

public enum class_1269 {
    /**
     * Only two results exist here, one accepted and one not; Minecraft's ActionResult has more,
     * among them a failure.
     */
    field_5812(true), field_5811(false);

    private final boolean accepted;

    class_1269(boolean accepted) {
        this.accepted = accepted;
    }

    public boolean method_23665() {
        return accepted;
    }
}
