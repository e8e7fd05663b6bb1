package com.normevel.ppd.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ResourceLocation;

public class GuiButtonReforge extends GuiButtonImageColorFix 
{
	private GuiScreen gui;

	public GuiButtonReforge(GuiScreen gui, int id, int xPos, int yPos, int width, int height, int textureStartX, int textureStartY, int offset, ResourceLocation resource) 
	{
		super(id, xPos, yPos, width, height, textureStartX, textureStartY, offset, resource);
		this.gui = gui;
	}

	@Override
	public void func_146118_a(int mouseX, int mouseY)
	{	
		super.func_146118_a(mouseX, mouseY);

		GuiReforge reforge = new GuiReforge(this.gui, Minecraft.func_71410_x().field_71439_g, Minecraft.func_71410_x().field_71441_e);
		Minecraft.func_71410_x().func_147108_a(reforge);
	}

	@Override
	public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks)
	{
		super.func_191745_a(mc, mouseX, mouseY, partialTicks);

		if (super.field_146125_m)
		{
			this.field_146123_n = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;

			if(this. field_146123_n)
			{
				gui.func_146279_a("Recreate Dimension", mouseX, mouseY);
			}
		}
	}
}
