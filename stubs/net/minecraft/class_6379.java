// Stand-in for Minecraft's Selectable (narration).
package net.minecraft;

public interface class_6379 {}
