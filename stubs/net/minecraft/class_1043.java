// Stand-in for Minecraft's NativeImageBackedTexture.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 {
    /**
     * Both arguments are ignored and nothing is uploaded, unlike Minecraft, which uploads the
     * image as a texture.
     */
    public class_1043(Supplier<String> name, class_1011 image) {}
}
