// Stand-in for Minecraft's TexturedButtonWidget: a button drawn as a sprite.
package net.minecraft;

public class class_344 extends class_4185 {
    private final class_8666 textures;

    public class_344(int x, int y, int width, int height, class_8666 textures, class_4185.class_4241 press) {
        super(x, y, width, height, press);
        this.textures = textures;
    }

    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float delta) {
        // Always the enabled sprite; Minecraft picks by the button's active state.
        g.method_52706(class_10799.field_56883, textures.method_52729(true, over(mouseX, mouseY)), x, y, width, height);
    }
}
