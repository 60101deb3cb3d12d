// Stand-in for Minecraft's Mouse: the cached cursor position. Implements MouseHandlerAccessor as
// the mixin would.
package net.minecraft;

import io.github.evmefen.tidypockets.mixin.MouseHandlerAccessor;

public class class_312 implements MouseHandlerAccessor {
    public double xpos, ypos;

    @Override
    public void tidypockets$setX(double x) {
        xpos = x;
    }

    @Override
    public void tidypockets$setY(double y) {
        ypos = y;
    }
}
