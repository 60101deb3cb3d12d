// Stand-in for Minecraft's TrappedChestBlock.
package net.minecraft;

public class class_2531 extends class_2281 {}
