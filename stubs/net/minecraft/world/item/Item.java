// Stand-in for Minecraft's Item: a kind of item.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    /**
     * Ignores the properties, unlike Minecraft.
     */
    public Item(Properties properties) {
    }

    public Item asItem() { return this; }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public Component getDescription() { return Component.literal(toString()); }

    public static class Properties {
    }
}
