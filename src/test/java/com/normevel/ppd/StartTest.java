/*
 * Runs the game in a separate Java process twice in one temporary folder, sending console lines on
 * standard input and reading everything it prints. The first run checks that the mod is
 * constructed and that the new player is sent home. The second checks that the cobblestone, the
 * home respawn point and the hub's saved destination are found again, while the player starts in
 * the overworld.
 */
package com.normevel.ppd;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest
{
	/** Runs the stand-in game's start in its own JVM, in the folder given, with these console lines. */
	private static String start(Path folder, String input) throws Exception
	{
		Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
				Main.class.getName(), PPDMod.class.getName()).directory(folder.toFile()).redirectErrorStream(true).start();
		game.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
		game.getOutputStream().close();
		// Reading all output before waitFor keeps the process from stalling on a full output pipe.
		String output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		game.waitFor();
		return output;
	}

	@Test
	void startsWithTheModAndFindsTheWorldAgain(@TempDir Path folder) throws Exception
	{
		String home = GameTest.ppd("Dev");
		String first = start(folder, "place 3 64 3 minecraft:cobblestone\nplace 1 64 1 ppd:worldhub\nuse 1 64 1\ntype 7\nclick 280 66\nwhere\nquit\n");
		assertTrue(first.contains("Constructed mod ppd"), first);
		assertTrue(first.contains(home + " 0 64 0 respawn " + home + " 0 64 0"), first);

		String second = start(folder, "where\n/pdd home\nblock 3 64 3\nuse 1 64 1\nscreen\nquit\n");
		assertTrue(second.contains("minecraft:overworld 0 -60 0 respawn " + home + " 0 64 0"), second);
		assertTrue(second.contains("minecraft:cobblestone"), second);
		assertTrue(second.contains("EditBox 153 90 105 12 active visible \"New Saved Dimension\""), second);
	}
}
