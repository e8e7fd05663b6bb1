// Stand-in for Minecraft's WritableLevelData: named by the mod's mixin accessors.
package net.minecraft.world.level.storage;

public interface WritableLevelData {
}
