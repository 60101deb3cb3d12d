// Stand-in for Minecraft's Property: a named block-state property with a default value.
package net.minecraft;

public record class_2769<T>(String name, T fallback) {}
