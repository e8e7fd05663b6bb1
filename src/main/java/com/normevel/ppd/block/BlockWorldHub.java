package com.normevel.ppd.block;

import net.minecraft.world.level.block.Block;

/**
 * The hub block. PPDEventHandlerClient opens the hub screen when it is right-clicked.
 */
public class BlockWorldHub extends Block
{
	public BlockWorldHub(Properties properties)
	{
		super(properties);
	}
}
