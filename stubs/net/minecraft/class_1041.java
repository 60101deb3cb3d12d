// Stand-in for Minecraft's Window: the keys and mouse buttons held down.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_1041 {
    public final Set<Integer> held = new HashSet<>();
}
