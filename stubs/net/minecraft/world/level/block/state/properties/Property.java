// Stand-in for Minecraft's Property: a named block state value with its default.
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name, T defaultValue) {
}
