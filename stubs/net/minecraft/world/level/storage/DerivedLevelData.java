// Stand-in for Minecraft's DerivedLevelData: named by the mod's mixin accessor.
package net.minecraft.world.level.storage;

public class DerivedLevelData {
}
