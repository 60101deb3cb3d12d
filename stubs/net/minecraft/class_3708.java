// Stand-in for Minecraft's BarrelBlock.
package net.minecraft;

public class class_3708 extends class_2248 {
    public class_3708() {
        super(true);
    }

    @Override
    public class_2586 createBlockEntity() {
        return new class_2586(27);
    }
}
