// Stand-in for Minecraft's WorldData: named by the mod's mixin accessors.
package net.minecraft.world.level.storage;

public interface WorldData {
}
