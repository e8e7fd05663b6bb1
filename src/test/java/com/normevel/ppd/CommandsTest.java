/*
 * Drives the /pdd command through the console in one game with default config and a second player,
 * Bob. It covers the help text, goto and id, home and its refusal when already home, the errors
 * for an unknown dimension or a missing argument, and CommandPPD.goToDimensionChecks called
 * directly. Both tests share the game, so each begins with a goto to the overworld.
 */
package com.normevel.ppd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normevel.ppd.command.CommandPPD;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest extends GameTest
{
	@BeforeAll
	static void startWithTwoPlayers() throws Exception
	{
		start(null);
		run("join Bob");
	}

	@Test
	void pddCommands() throws Exception
	{
		assertEquals("[chat] Commands are home, goto, and id.\n", run("/pdd help"));
		run("/pdd goto minecraft:overworld");
		assertEquals("[chat] Current Dimension ID is: minecraft:overworld\n", run("/pdd id"));
		assertTrue(run("/pdd home").contains("[chat] Transported to Dimension " + hash("Dev") + "!"));
		assertEquals("[chat] Current Dimension ID is: " + ppd("Dev") + "\n", run("/pdd id"));
		assertTrue(run("/pdd home").contains("[chat] You are already in that Dimension!"));

		run("/pdd goto " + ppd("Bob"));
		assertTrue(run("where").startsWith(ppd("Bob") + " 0 64 0 "));
		run("/pdd goto " + ppd("Dev"));
		assertTrue(run("where").startsWith(ppd("Dev") + " "));
		assertEquals("[chat] Unknown dimension 'ppd:42'\n", run("/pdd goto ppd:42"));
		assertTrue(run("/pdd").startsWith("[chat] Unknown or incomplete command"));
		assertTrue(run("/pdd goto").startsWith("[chat] Unknown or incomplete command"));
	}

	@Test
	void goToDimensionRules() throws Exception
	{
		run("/pdd goto minecraft:overworld");
		// The check is false for the dimension the player stands in and for key 42, which goto
		// reports as unknown, and true for Bob's dimension.
		assertFalse(CommandPPD.goToDimensionChecks(player("Dev"), Level.OVERWORLD, false));
		assertFalse(CommandPPD.goToDimensionChecks(player("Dev"), PPDMod.getDimensionKey(42), false));
		assertTrue(CommandPPD.goToDimensionChecks(player("Dev"), PPDMod.getDimensionKey(hash("Bob")), false));

		// The respawn point in the target comes before its shared spawn.
		player("Dev").setRespawnPosition(PPDMod.getDimensionKey(hash("Dev")), new BlockPos(5, 64, 5), 0.0F, true, false);
		// home lands on the forced point 5 64 5 set above, while goto to Bob's dimension, which
		// has no point for Dev, lands at 0 64 0.
		run("/pdd home");
		assertTrue(run("where").startsWith(ppd("Dev") + " 5 64 5 "));
		run("/pdd goto " + ppd("Bob"));
		assertTrue(run("where").startsWith(ppd("Bob") + " 0 64 0 "));
	}
}
