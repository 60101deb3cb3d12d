// Stand-in for Minecraft's InputSupplier: opens a resource.
package net.minecraft;

import java.io.IOException;

public interface class_7367<T> {
    T get() throws IOException;
}
