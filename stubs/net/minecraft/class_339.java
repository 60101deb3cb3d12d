// Stand-in for Minecraft's ClickableWidget: a box on a screen that takes left clicks.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068, class_6379 {
    protected int x, y, width, height;
    public boolean field_22764 = true;

    protected class_339(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    protected boolean over(double mx, double my) {
        return field_22764 && mx >= x && mx < x + width && my >= y && my < y + height;
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // No click sound plays and no active flag is checked, unlike Minecraft's widget.
        if (button != 0 || !over(mx, my)) return false;
        method_25348(mx, my);
        return true;
    }

    public void method_25348(double mx, double my) {}

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        if (field_22764) method_48579(g, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 g, int mouseX, int mouseY, float delta);
}
