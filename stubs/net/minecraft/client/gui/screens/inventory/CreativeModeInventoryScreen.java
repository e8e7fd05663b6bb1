// Stand-in for Minecraft's CreativeModeInventoryScreen: each registered tab's title and the items it shows.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class CreativeModeInventoryScreen extends Screen {
    public CreativeModeInventoryScreen(Player player) {
        super(Component.empty());
    }

    /**
     * Every tab and its items are written as lines of text here; Minecraft shows only the selected
     * tab's items in slots.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int y = 0;
        for (CreativeModeTab tab : BuiltInRegistries.get(Registries.CREATIVE_MODE_TAB).entries().values()) {
            guiGraphics.drawString(font, tab.getDisplayName(), 0, y += 10, 0x404040, false);
            for (Item item : tab.getDisplayItems())
                guiGraphics.drawString(font, item.getDescription(), 10, y += 10, 0x404040, false);
        }
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }
}
