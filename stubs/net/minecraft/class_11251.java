// Stand-in for one of Minecraft's picture-in-picture render states (a box and its scissor).
package net.minecraft;

public record class_11251(int comp_4122, int comp_4123, int comp_4124, int comp_4125, class_8030 comp_4128) implements class_11256 {}
