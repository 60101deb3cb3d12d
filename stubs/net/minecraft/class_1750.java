// Stand-in for Minecraft's ItemPlacementContext: where a block item is being placed.
package net.minecraft;

public record class_1750(class_2338 pos) {}
