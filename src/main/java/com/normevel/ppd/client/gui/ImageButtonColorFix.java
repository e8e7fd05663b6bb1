package com.normevel.ppd.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.WidgetSprites;

/**
 * An ImageButton that sets the draw colour back to white before drawing its sprite, so a tint
 * left by earlier drawing does not colour it.
 */
public class ImageButtonColorFix extends ImageButton
{
	public ImageButtonColorFix(int x, int y, int width, int height, WidgetSprites sprites, OnPress onPress)
	{
		super(x, y, width, height, sprites, onPress);
	}

	@Override
	public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks)
	{
		guiGraphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		super.renderWidget(guiGraphics, mouseX, mouseY, partialTicks);
	}
}
