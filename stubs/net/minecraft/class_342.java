// Stand-in for Minecraft's TextFieldWidget: typed characters append, backspace deletes.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private final class_327 font;
    private String text = "";

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height);
        this.font = font;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Appends any character with no focus, validity or 32-character length check, unlike
        // Minecraft.
        text += chr;
        return true;
    }

    @Override
    public boolean method_25404(int key, int scancode, int modifiers) {
        if (key == GLFW.GLFW_KEY_BACKSPACE && !text.isEmpty()) text = text.substring(0, text.length() - 1);
        return key != GLFW.GLFW_KEY_ESCAPE;
    }

    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float delta) {
        g.method_51433(font, text, x + 4, y + 2, 0xFFE0E0E0, true);
    }
}
