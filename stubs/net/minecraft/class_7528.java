// Stand-in for Minecraft's ScrollableWidget: a scroll position within [0, max].
package net.minecraft;

public abstract class class_7528 extends class_339 {
    private double scrollY;

    protected class_7528(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public double method_44387() {
        return scrollY;
    }

    public void method_44382(double scrollY) {
        this.scrollY = Math.max(0, Math.min(method_44390(), scrollY));
    }

    protected double method_44393() {
        // This step is fixed at 10 here; in Minecraft each scrollable widget gives its own.
        return 10;
    }

    public abstract int method_44390();

    public boolean mouseScrolled(double x, double y, double sx, double sy) {
        method_44382(scrollY - sy * method_44393());
        return true;
    }
}
