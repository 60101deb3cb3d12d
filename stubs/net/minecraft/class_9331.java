// Stand-in for Minecraft's ComponentType: the name of one kind of stack component.
package net.minecraft;

public record class_9331<T>(String name) {}
