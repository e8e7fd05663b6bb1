/*
 * Checks personal dimensions in one game with default config. Each new player is moved into their
 * own dimension at 0 64 0, with the respawn point there. Movement and placing are limited inside
 * personal dimensions but not in the overworld, and the respawn point goes home once its bed or
 * forced spot fails. The sky island's density function is sampled for solid and air points.
 */
package com.normevel.ppd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.normevel.ppd.worldgen.SkyIslandDensityFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.DensityFunction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PersonalDimensionTest extends GameTest
{
	@BeforeAll
	static void startDefault() throws Exception
	{
		start(null);
	}

	@Test
	void firstLoginMovesEachNewPlayerHome() throws Exception
	{
		run("/pdd home");
		assertEquals(ppd("Dev") + " 0 64 0 respawn " + ppd("Dev") + " 0 64 0\n", run("where"));
		run("join Bob");
		assertEquals(ppd("Bob"), player("Bob").level().dimension().location().toString());
		assertEquals(new BlockPos(0, 64, 0), player("Bob").blockPosition());
		assertEquals(new BlockPos(0, 64, 0), player("Bob").getRespawnPosition());
	}

	@Test
	void movementLimitHoldsInsidePersonalDimensions() throws Exception
	{
		run("/pdd home", "walk 400 64 0");
		// The walk to 400 64 0 is undone and the player is put back at 0 64 0.
		assertTrue(run("where").startsWith(ppd("Dev") + " 0 64 0 "));
		// 385 blocks from the centre is refused and 384 is allowed, checked for blocks along x and
		// for fluids along z.
		assertEquals("Placing was refused\n", run("place 385 64 0 minecraft:stone"));
		assertEquals("", run("place -384 64 0 minecraft:stone"));
		assertEquals("minecraft:stone\n", run("block -384 64 0"));
		assertEquals("The fluid was refused\n", run("fluid 0 70 -385"));
		assertEquals("", run("fluid 0 70 384"));

		// With no spawn position left in chunk 0,0, the player goes back to 0 128 0.
		run("/pdd goto ppd:void");
		for (int x = 0; x <= 2; x++)
			for (int z = 0; z <= 2; z++)
				run("place " + x + " 64 " + z + " minecraft:air");
		assertTrue(run("walk 400 64 0", "where").startsWith("ppd:void 0 128 0 "));

		run("/pdd goto minecraft:overworld", "walk 400 -60 0");
		assertTrue(run("where").startsWith("minecraft:overworld 400 -60 0 "));
		assertEquals("", run("place 500 -60 0 minecraft:stone"));
	}

	@Test
	void respawnRules() throws Exception
	{
		// No respawn point: nothing is reset.
		player("Dev").setRespawnPosition(Level.OVERWORLD, null, 0.0F, false, false);
		assertEquals("minecraft:overworld 0 -60 0 respawn none\n", run("die", "where"));

		// A standing bed keeps the point; once it is gone the point goes back home.
		run("place 3 -60 0 minecraft:red_bed", "use 3 -60 0");
		// Using the bed sets the point at 3 -60 0, and the player respawns on it at 3 -59 0.
		assertFalse(run("die").contains("no_respawn_block_available"));
		assertEquals("minecraft:overworld 3 -59 0 respawn minecraft:overworld 3 -60 0\n", run("where"));
		run("place 3 -60 0 minecraft:air");
		// With the bed removed, death sends the no_respawn_block_available game event and moves
		// the point to 0 64 0 in the home dimension.
		assertTrue(run("die").contains("[packet] game event no_respawn_block_available"));
		assertEquals(ppd("Dev") + " 0 64 0 respawn " + ppd("Dev") + " 0 64 0\n", run("where"));

		// A forced point is kept while it is free, and reset when it is obstructed.
		player("Dev").setRespawnPosition(Level.OVERWORLD, new BlockPos(5, -60, 5), 0.0F, true, false);
		assertEquals("minecraft:overworld 5 -60 5 respawn minecraft:overworld 5 -60 5\n", run("die", "where"));
		// This forced point is two blocks below where the player stands at -60, so it counts as
		// obstructed.
		player("Dev").setRespawnPosition(Level.OVERWORLD, new BlockPos(5, -62, 5), 0.0F, true, false);
		assertTrue(run("die").contains("no_respawn_block_available"));
		assertTrue(run("where").startsWith(ppd("Dev") + " 0 64 0 "));
	}

	@Test
	void skyIslandShape()
	{
		SkyIslandDensityFunction island = new SkyIslandDensityFunction();
		// With RADIUS 48, TOP 63 and BOTTOM 32, the underside at 24 48 0 is 32 + 31 * 24 / 48 =
		// 47.5, so inside = min(0.5, 15) + 0.5 = 1. At 24 46 0 it is min(-1.5, 17) + 0.5 = -1, and
		// at 0 31 0 it is min(-1, 32) + 0.5 = -0.5.
		int[][] solid = {{0, 32, 0}, {0, 63, 0}, {47, 63, 0}, {0, 63, -47}, {24, 48, 0}};
		int[][] air = {{0, 31, 0}, {0, 64, 0}, {49, 63, 0}, {24, 46, 0}, {0, 100, 0}};
		for (int[] pos : solid)
			assertTrue(island.compute(new DensityFunction.SinglePointContext(pos[0], pos[1], pos[2])) > 0);
		for (int[] pos : air)
			assertTrue(island.compute(new DensityFunction.SinglePointContext(pos[0], pos[1], pos[2])) < 0);
	}
}
