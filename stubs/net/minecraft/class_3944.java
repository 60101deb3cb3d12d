// Stand-in for Minecraft's OpenScreenS2CPacket: the server opened a menu.
package net.minecraft;

public record class_3944(int method_17592, class_3917<?> method_17593, class_2561 method_17594) {}
