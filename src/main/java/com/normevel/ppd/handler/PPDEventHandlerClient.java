/*
 * Client-side listeners. A right-click on a World Hub without crouching opens its screen, and a
 * hearth bracelet button and a reforge button are added to both the survival and creative
 * inventory screens. Button positions are offsets from the screen centre, with different offsets
 * and sizes for the two inventory layouts.
 */
package com.normevel.ppd.handler;

import com.normevel.ppd.PPDRegistry;
import com.normevel.ppd.client.gui.ButtonHearthBracelet;
import com.normevel.ppd.client.gui.ButtonReforge;
import com.normevel.ppd.client.gui.WorldHubScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class PPDEventHandlerClient
{
	public static final ResourceLocation HEARTH_BRACELET = ResourceLocation.fromNamespaceAndPath("ppd", "textures/gui/hearthbracelet.png");

	@SubscribeEvent
	public void onWorldHubInteract(PlayerInteractEvent.RightClickBlock event)
	{
		// Crouching right-clicks never open the hub screen.
		if (!event.getEntity().isCrouching())
		{
			BlockState targetedBlock = event.getLevel().getBlockState(event.getPos());
			if (targetedBlock.is(PPDRegistry.WORLD_HUB.get()))
				Minecraft.getInstance().execute(() -> Minecraft.getInstance().setScreen(new WorldHubScreen(event.getEntity(), event.getPos())));
		}
	}

	@SubscribeEvent
	public void playerInventoryRender(ScreenEvent.Init.Post event)
	{
		boolean shouldAdd = (event.getScreen() instanceof InventoryScreen || event.getScreen() instanceof CreativeModeInventoryScreen);
		boolean isCreative = event.getScreen() instanceof CreativeModeInventoryScreen;

		int screenX = event.getScreen().width / 2;
		int screenY = event.getScreen().height / 2;

		// On the survival inventory, the bracelet button sits at (centre-63, centre-92) and is
		// 20x16. The reforge button is placed 20 pixels to its right, at centre-43.
		int x = screenX - 63;
		int y = screenY - 92;
		int width = 20;
		int height = 16;

		if(isCreative)
		{
			// On the creative inventory, both buttons are 18x18 at centre-114. The reforge button
			// is stacked 18 pixels below the bracelet, at centre-74.
			x = screenX - 114;
			y = screenY - 92;
			width = 18;
			height = 18;
		}

		if(shouldAdd)
		{
			ButtonHearthBracelet braceletButton = new ButtonHearthBracelet(x, y, width, height);
			event.addListener(braceletButton);

			x = !isCreative ? x + 20 : x;
			y = isCreative ? y + 18 : y;

			ButtonReforge reforgeButton = new ButtonReforge(x, y, width, height);
			event.addListener(reforgeButton);
		}
	}
}
