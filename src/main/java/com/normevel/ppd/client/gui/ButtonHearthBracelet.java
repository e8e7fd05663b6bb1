/*
 * When pressed, the button sends the server a PacketWorldHub holding the hash code of the local
 * player's UUID; it is drawn with the hearth sprites and a go-home tooltip.
 */
package com.normevel.ppd.client.gui;

import com.normevel.ppd.message.PacketWorldHub;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

public class ButtonHearthBracelet extends ImageButtonColorFix
{
	public ButtonHearthBracelet(int xPos, int yPos, int width, int height) 
	{
		super(xPos, yPos, width, height, WorldHubScreen.HEARTH_BUTTON_SPRITES, button -> {});
		this.setTooltip(Tooltip.create(Component.literal("Hearth Bracelet (Go Home)")));
	}
	
	@Override
	public void onPress()
	{
		super.onPress();
		Minecraft.getInstance().player.connection.send(new PacketWorldHub(Minecraft.getInstance().player.getUUID().hashCode()));
	}
}
