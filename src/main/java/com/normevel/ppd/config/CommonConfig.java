/*
 * Defines the mod's common NeoForge config: a movement and build limit for personal dimensions, a
 * teleport delay in seconds, and whether players spawn in their personal dimension by default. All
 * three values sit in one section between `push` and `pop`. `SPEC` is built only after every value
 * is defined.
 */
package com.normevel.ppd.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class CommonConfig
{
	public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
	public static final ModConfigSpec SPEC;

	public static final ModConfigSpec.ConfigValue<Integer> MOVEMENT_LIMIT;
	public static final ModConfigSpec.ConfigValue<Integer> TELEPORT_COUNTDOWN;
	public static final ModConfigSpec.ConfigValue<Boolean> DEFAULT_SPAWN_IN_PPD;

	static
	{
		BUILDER.push("PPD Common Configs");

		// The default is 384. Any negative value makes the event handler's `< 0` checks skip the
		// limit entirely.
		MOVEMENT_LIMIT = BUILDER.comment("How many blocks within a dimension a player should be allowed to move and build. Does not affect world generation in any way. It is not recommended to lower this below 384. Negative values disable this feature. (Server authoritative.)")
		                         .define("Movement Limit Range (Blocks)", 384);

		TELEPORT_COUNTDOWN = BUILDER.comment("How many seconds from initiating a PPD teleport should a player be delayed. 0 or less disables the delay entirely. (Server authoritative)")
		                            .define("Teleport Delay (s)", 5);

		DEFAULT_SPAWN_IN_PPD = BUILDER.comment("Whether or not the players default spawn point should be within their own PPD or not. (Server authoritative)")
		                              .define("Default to PPD Spawn", true);


		BUILDER.pop();

		// Building after `pop` closes the section, so all three values are part of `SPEC`.
		SPEC = BUILDER.build();
	}
}
