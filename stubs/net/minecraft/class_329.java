// Stand-in for Minecraft's InGameHud (the HUD); the mod only injects into it.
package net.minecraft;

public class class_329 {}
