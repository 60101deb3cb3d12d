// Stand-in for Minecraft's Formatting: the colour codes the mod puts in text.
package net.minecraft;

public enum class_124 {
    field_1054('e');

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
