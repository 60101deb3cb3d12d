// Stand-in for Minecraft's NativeImage: the image file's bytes.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public class class_1011 {
    private final byte[] data;

    private class_1011(byte[] data) {
        this.data = data;
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        // Any bytes are kept as given; Minecraft decodes the image and throws on data that is not
        // a PNG.
        return new class_1011(in.readAllBytes());
    }
}
