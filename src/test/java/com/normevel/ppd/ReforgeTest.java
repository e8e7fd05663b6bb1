/*
 * Tests the inventory buttons and reforging in one game with a one-second teleport delay and a
 * second player, Bob. It covers button positions and tooltips in the survival and creative
 * inventories, the hearth button's countdown and trip home, and the reforge screen's cancel,
 * confirm, Void and Regenerate paths. It ends with a reforge request for Bob's dimension sent from
 * Dev's client.
 */
package com.normevel.ppd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normevel.ppd.message.PacketReforgeWorld;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ReforgeTest extends GameTest
{
	@BeforeAll
	static void startWithTwoPlayers() throws Exception
	{
		start("\"Teleport Delay (s)\" = 1\n");
		run("join Bob");
	}

	@Test
	void inventoryButtons() throws Exception
	{
		String inventory = run("inventory", "screen");
		assertTrue(inventory.contains("ButtonHearthBracelet 150 28 20 16 active visible \"\" tooltip \"Hearth Bracelet (Go Home)\""), inventory);
		assertTrue(inventory.contains("ButtonReforge 170 28 20 16 active visible \"\" tooltip \"Recreate Dimension\""), inventory);
		String creative = run("creative", "screen", "key escape");
		assertTrue(creative.contains("ButtonHearthBracelet 99 28 18 18 ") && creative.contains("ButtonReforge 99 46 18 18 "), creative);
	}

	@Test
	void hearthBraceletBringsThePlayerHome() throws Exception
	{
		run("/pdd goto minecraft:overworld", "walk 300 -60 300", "inventory");
		// 152 30 falls on the hearth button at 150 28, which is 20 by 16. With the delay at 1 the
		// countdown prints "1...", and the 2-second wait lets the trip finish.
		assertTrue(run("click 152 30", "wait 2").contains("[chat] 1..."));
		assertTrue(run("where").startsWith(ppd("Dev") + " 0 64 0 "));
	}

	@Test
	void reforgeMakesTheDimensionAgain() throws Exception
	{
		run("/pdd home", "place 10 64 10 minecraft:cobblestone");
		Main.quit();
		// 172 30 falls on the reforge button at 170 28.
		String screen = run("inventory", "click 172 30", "screen");
		assertTrue(screen.startsWith("GuiReforge \"Reforge PPD (" + hash("Dev") + ")\""), screen);
		// 220 140 cancels back to the inventory, 150 115 asks to confirm Void, and 250 140 on that
		// confirm screen returns to GuiReforge.
		assertTrue(run("click 220 140", "screen").startsWith("InventoryScreen"));
		assertTrue(run("click 172 30", "click 150 115", "screen").startsWith("ConfirmScreen \"Are you sure you want to Reforge your Dimension? (Void)\""));
		assertTrue(run("click 250 140", "screen").contains("\nGuiReforge \""));

		// Void, then Confirm: the void template, its platform, and none of the old blocks.
		run("click 150 115", "click 100 140", "wait 0.1");
		// Void moves spawn and respawn to 0 65 0 over a stone block at 0 64 0. The cobblestone at
		// 10 64 10 is gone, both in the level and in the saved level.json.
		assertEquals(ppd("Dev") + " 0 65 0 respawn " + ppd("Dev") + " 0 65 0\n", run("where"));
		assertEquals("minecraft:stone\nminecraft:air\nminecraft:air\n", run("block 0 64 0", "block 0 60 0", "block 10 64 10"));
		Main.quit();
		assertFalse(Files.readString(server.storageSource.getDimensionPath(PPDMod.getDimensionKey(hash("Dev"))).resolve("level.json")).contains("cobblestone"));

		// Regenerate brings the sky island back.
		run("inventory", "click 172 30", "click 150 140", "click 100 140", "wait 0.1");
		assertEquals(ppd("Dev") + " 0 64 0 respawn " + ppd("Dev") + " 0 64 0\n", run("where"));
		assertEquals("minecraft:stone\n", run("block 0 60 0"));

		// A request that carries another player's hash changes nothing.
		ServerLevel home = server.getLevel(PPDMod.getDimensionKey(hash("Dev")));
		ServerLevel bobs = server.getLevel(PPDMod.getDimensionKey(hash("Bob")));
		Minecraft.getInstance().player.connection.send(new PacketReforgeWorld(hash("Bob"), 1));
		run("wait 0.1");
		// assertSame shows that neither level object was replaced after the request for Bob's
		// hash.
		assertSame(home, server.getLevel(PPDMod.getDimensionKey(hash("Dev"))));
		assertSame(bobs, server.getLevel(PPDMod.getDimensionKey(hash("Bob"))));
	}
}
