// Stand-in for Minecraft's ButtonWidget: runs its action when clicked.
package net.minecraft;

public abstract class class_4185 extends class_339 {
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    private final class_4241 press;

    protected class_4185(int x, int y, int width, int height, class_4241 press) {
        super(x, y, width, height);
        this.press = press;
    }

    @Override
    public void method_25348(double mx, double my) {
        press.onPress(this);
    }
}
