// Stand-in for Minecraft's ItemGroup: a creative tab, one of which is the survival inventory.
package net.minecraft;

public record class_1761(String id, boolean inventory) {}
