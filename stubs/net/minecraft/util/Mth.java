// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

public class Mth {
    public static float clamp(float value, float min, float max) { return Math.min(Math.max(value, min), max); }

    public static int clamp(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
}
