// Stand-in for Minecraft's ItemStack: one item of a kind.
package net.minecraft.world.item;

public record ItemStack(Item getItem) {
}
