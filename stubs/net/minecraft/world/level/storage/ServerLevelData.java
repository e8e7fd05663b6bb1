// Stand-in for Minecraft's ServerLevelData: named by the mod's mixin accessors.
package net.minecraft.world.level.storage;

public interface ServerLevelData {
}
