/*
 * When pressed, the button opens a GuiReforge for the local player and their level; it is drawn
 * with the reforge sprites.
 */
package com.normevel.ppd.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

public class ButtonReforge extends ImageButtonColorFix 
{
	public ButtonReforge(int xPos, int yPos, int width, int height) 
	{
		super(xPos, yPos, width, height, WorldHubScreen.REFORGE_BUTTON_SPRITES, button -> {});
		this.setTooltip(Tooltip.create(Component.literal("Recreate Dimension")));
	}

	@Override
	public void onPress()
	{	
		super.onPress();

		// The screen open now is handed to GuiReforge, and in the tests its cancel click leads
		// back to the inventory.
		GuiReforge reforge = new GuiReforge(Minecraft.getInstance().screen, Minecraft.getInstance().player, Minecraft.getInstance().player.level());
		Minecraft.getInstance().setScreen(reforge);
	}
}
