// Stand-in for Minecraft's Heightmap: the kinds of column tops.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING }
}
