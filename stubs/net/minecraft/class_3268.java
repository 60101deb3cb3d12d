// Stand-in for Minecraft's DefaultResourcePack: the game's own assets, here whatever the classpath
// has under assets/.
package net.minecraft;

import java.io.InputStream;

public class class_3268 {
    public class_7367<InputStream> method_14405(class_3264 type, class_2960 id) {
        String path = "assets/" + id.method_12836() + "/" + id.method_12832();
        if (class_3268.class.getClassLoader().getResource(path) == null) return null;
        return () -> class_3268.class.getClassLoader().getResourceAsStream(path);
    }
}
