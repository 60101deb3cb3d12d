// Stand-in for Minecraft's BlockEntity, for containers only: it holds the container's items.
package net.minecraft;

public class class_2586 extends class_1277 {
    public class_2586(int size) {
        super(size);
    }
}
