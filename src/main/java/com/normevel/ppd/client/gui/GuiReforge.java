/*
 * Reforge screen: it draws a textured panel titled with the player's UUID hash code and offers
 * Cancel, Regenerate and Void buttons. Cancel returns to the parent screen. The other two open a
 * confirmation screen; confirming sends a PacketReforgeWorld carrying the same UUID hash and the
 * button id minus one, while declining reopens this screen. The screen also closes on the
 * inventory key, or when the player dies or is removed.
 */
package com.normevel.ppd.client.gui;

import com.normevel.ppd.message.PacketReforgeWorld;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class GuiReforge extends Screen 
{
	private static final ResourceLocation REFORGE_GUI = ResourceLocation.fromNamespaceAndPath("ppd", "textures/gui/reforge-simple.png");
	
	/**
	 * Panel size in pixels, matching the region blitted from the 256x256 texture.
	 */
	private int guiSizeX = 176;
	private int guiSizeY = 108;
	/**
	 * Button anchor, computed in init as an offset from the centred panel.
	 */
	private int guiLeft;
	private int guiTop;
	
	private Player player;
	private Screen parentGui;
	private ConfirmScreen confirmation;
	
	public GuiReforge(Screen parentGui, Player player, Level world)
	{
		super(Component.literal("Reforge PPD (" + player.getUUID().hashCode() + ")"));
		this.parentGui = parentGui;
		this.player = player;
	}
	
	@Override
	protected void init()
	{
		// Example: with width 480 and height 270, guiLeft = (480-176)/2+125 = 277 and guiTop =
		// (270-108)/2+40 = 121, so Cancel sits at x 242 and Regenerate and Void at x 158.
		this.guiLeft = (this.width - this.guiSizeX) / 2 + 125;
		this.guiTop = (this.height - this.guiSizeY) / 2 + 40;
		
		// Each button passes a fixed id to actionPerformed: 0 for Cancel, 1 for Regenerate and 2
		// for Void.
		this.addRenderableWidget(Button.builder(Component.literal("Cancel"), button -> this.actionPerformed(button, 0)).pos(this.guiLeft - 35, this.guiTop + 28).size(80, 20).build());
		
		// Tooltips for the regenerate and void buttons
		this.addRenderableWidget(Button.builder(Component.literal("Regenerate"), button -> this.actionPerformed(button, 1)).pos(this.guiLeft - 119, this.guiTop + 28).size(80, 20)
				.tooltip(Tooltip.create(Component.literal("Regenerate your Dimension using normal settings, returning it to its untouched state."))).build());
		this.addRenderableWidget(Button.builder(Component.literal("Void"), button -> this.actionPerformed(button, 2)).pos(this.guiLeft - 119, this.guiTop + 4).size(80, 20)
				.tooltip(Tooltip.create(Component.literal("Empty your Dimension entirely, leaving NO blocks except for a bedrock platform at the Origin of the world."))).build());
	}
	
	@Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks)
    {
        // The background is drawn first and the title second, then super draws the buttons on top
        // of both.
        this.drawGuiContainerBackgroundLayer(guiGraphics, partialTicks, mouseX, mouseY);
        this.drawGuiContainerForegroundLayer(guiGraphics, mouseX, mouseY);
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
    }
	
	protected void drawGuiContainerBackgroundLayer(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY)
    {
        int x = (width - guiSizeX)/2;
        int y = (height - guiSizeY)/2;
        // Drawn from the texture's top-left corner, 15 pixels above the vertical centre.
        guiGraphics.blit(REFORGE_GUI, x, y - 15, 0, 0, guiSizeX, guiSizeY, 256, 256);
    }
	
    protected void drawGuiContainerForegroundLayer(GuiGraphics guiGraphics, int mouseX, int mouseY)
    {
        int x = (width - guiSizeX)/2;
        int y = (height - guiSizeY)/2;
        guiGraphics.drawString(this.font, this.title, x + 7, y - 7, 4210752, false);
    }
	
    @Override
    public boolean isPauseScreen()
    {
        // The game keeps running while this screen is open.
        return false;
    }
    
    protected void actionPerformed(Button button, int id)
    {
        // Clicks on inactive buttons are ignored.
        if (!button.active)
        {
            return;
        }
        
        if(id == 0)
        {
        	minecraft.setScreen(this.parentGui);
        }
        else
        {
        	// The callback captures id so that confirmClicked knows which action was confirmed,
        	// and the prompt repeats the clicked button's label.
        	confirmation = new ConfirmScreen(result -> this.confirmClicked(result, id), Component.literal("Are you sure you want to Reforge your Dimension? (" + button.getMessage().getString() + ")"), Component.literal("This will completely destroy all your blocks and progress in that Dimension."), Component.literal("Confirm"), Component.literal("Cancel"));
        	minecraft.setScreen(confirmation);
        }
    }
    
    public void confirmClicked(boolean result, int id) 
    {
        if(result)
        {
        	System.out.println("Reforge " + id);
        	// The server reads 0 as the sky island and anything else as the void.
        	Minecraft.getInstance().player.connection.send(new PacketReforgeWorld(Minecraft.getInstance().player.getUUID().hashCode(), id - 1));
        	this.player.closeContainer();
        }
        else
        {
        	System.out.println("Cancel");
        	// Declining comes back here, and setScreen runs init again, which rebuilds the
        	// buttons.
        	minecraft.setScreen(this); 
        }
	}
    
	@Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers)
    {    
        // The inventory key closes the screen, as it would close a container.
        if (this.minecraft.options.keyInventory.matches(keyCode, scanCode))
        {
            this.minecraft.player.closeContainer();
            return true;
        }
        
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
    
	@Override
    public void tick()
    {
        // Checked on every tick so the screen does not stay open after the player dies or is
        // removed.
        if (!this.player.isAlive() || this.player.isRemoved())
        {
            this.player.closeContainer();
        }
    }
}
