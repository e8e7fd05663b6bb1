// Stand-in for Minecraft's DimensionType: the part of a dimension type's data that the host uses.
package net.minecraft.world.level.dimension;

public record DimensionType(int minY, int height, boolean bedWorks, boolean respawnAnchorWorks) {
}
