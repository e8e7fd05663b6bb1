/*
 * Client-side proxy: init stores the client instance in a shared static field, registers the
 * client event handler on the Forge event bus, and registers the mod's dimension under an id
 * derived from the current client's getId() value. It also binds each item block to its inventory
 * model.
 */
package com.normevel.ppd;

import com.normevel.ppd.handler.PPDEventHandlerClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;

public class PPDClientProxy extends PPDCommonProxy
{
	/**
	 * Shared handle that stays null until init runs.
	 */
	public static Minecraft mc;
	
	@Override
	public void init()
	{
		mc = Minecraft.func_71410_x();
		
		MinecraftForge.EVENT_BUS.register(new PPDEventHandlerClient());
		
		// The id is a hash code, so it can be any int, negative included; the same getId() value
		// always gives the same dimension id.
		int id = mc.func_110432_I().func_148256_e().getId().hashCode();
		
		System.out.println("Performing Client dimension registration on Dimension with id " + id);
		
		DimensionManager.registerDimension(id, PPDMod.ppdDimension);
	}
	
	@Override
	public void registerRenderInformation() 
	{

	}
	
	@Override
	public void itemModelRegister(ItemBlock item, ResourceLocation registryName) 
	{	
		// Only metadata 0 is mapped, to the registry name's inventory variant.
		ModelLoader.setCustomModelResourceLocation(item, 0, new ModelResourceLocation(registryName, "inventory"));
	}
}
