/*
 * Starts the game with a config that sets only a movement limit of -1 and turns the PPD spawn off.
 * It then checks that the file on disk gains the omitted settings with their comments, and that
 * both edited values take effect.
 */
package com.normevel.ppd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigTest extends GameTest
{
	@BeforeAll
	static void startEdited() throws Exception
	{
		start("\"Movement Limit Range (Blocks)\" = -1\n\"Default to PPD Spawn\" = false\n");
	}

	@Test
	void editedValuesTakeEffect() throws Exception
	{
		String file = Files.readString(gameDir.resolve("config/ppd-common.toml"));
		assertTrue(file.contains("#How many seconds from initiating a PPD teleport") && file.contains("\"Teleport Delay (s)\" = 5"), file);
		assertTrue(file.contains("\"Movement Limit Range (Blocks)\" = -1"), file);

		// With the PPD spawn off, the first login leaves Dev at the overworld spawn with no
		// respawn point.
		assertEquals("minecraft:overworld 0 -60 0 respawn none\n", run("where"));
		run("/pdd home", "walk 400 64 0");
		assertTrue(run("where").startsWith(ppd("Dev") + " 400 64 0 "));
		assertEquals("", run("place 500 64 0 minecraft:stone"));
	}
}
