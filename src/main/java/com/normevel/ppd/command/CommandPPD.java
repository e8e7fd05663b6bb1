/*
 * Registers the `pdd` chat command (`goto`, `home`, `id`, `help`) and moves players between
 * dimensions. Each command handler takes the player from the command source and passes a dimension
 * key to `goToDimension(player, key, showMessages)`. That method first calls
 * `goToDimensionChecks`, which refuses the player's current dimension and dimensions `PPDMod` does
 * not report as registered. It then picks a landing spot: the player's own respawn point if it
 * lies in the target dimension, otherwise the destination's shared spawn lifted to the surface.
 * The two-argument public overloads always show chat messages, while the event handler calls the
 * three-argument form with `false` for silent moves.
 */
package com.normevel.ppd.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.normevel.ppd.PPDMod;

import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.DimensionArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class CommandPPD
{
	public static void register(CommandDispatcher<CommandSourceStack> commandDispatcher)
	{
		// The `goto` branch turns the dimension argument into a `ServerLevel` before dispatching.
		// The `home` branch asks `PPDMod` for the player's own level instead.
		LiteralArgumentBuilder<CommandSourceStack> command = Commands.literal("pdd")
						.then(Commands.literal("goto")
								.then(Commands.argument("dimensionId", DimensionArgument.dimension())
										.executes((context) -> goToDimension(context, DimensionArgument.getDimension(context, "dimensionId")))))
						.then(Commands.literal("home").executes((context) -> goHome(context)))
						.then(Commands.literal("id").executes((context) -> sendID(context)))
						.then(Commands.literal("help").executes((context) -> sendHelp(context)));
		commandDispatcher.register(command);
	}

	private static int sendHelp(final CommandContext<CommandSourceStack> context)
	{
		sendMessage(context.getSource().getPlayer(), "Commands are home, goto, and id.");
		// Returning 1 reports one success to Brigadier.
		return 1;
	}

	private static int sendID(final CommandContext<CommandSourceStack> context)
	{
		sendMessage(context.getSource().getPlayer(), "Current Dimension ID is: " + context.getSource().getPlayer().level().dimension().location());
		return 1;
	}

	private static int goHome(final CommandContext<CommandSourceStack> context)
	{
		// `home` reuses the `goto` path, so the same checks apply: using `home` while already home
		// gives the "already in that Dimension" message.
		return goToDimension(context, PPDMod.getDimension(context.getSource().getPlayer()));
	}

	private static int goToDimension(final CommandContext<CommandSourceStack> context, final ServerLevel serverLevel)
	{
		// Returns 1 even when the checks refuse the move; the player learns why from the chat
		// message.
		goToDimension(context.getSource().getPlayer(), serverLevel.dimension());
		return 1;
	}

	public static void goToDimension(final ServerPlayer player, final ResourceKey<Level> gotoDim)
	{
		goToDimension(player, gotoDim, true);
	}

	public static boolean goToDimensionChecks(final ServerPlayer player, final ResourceKey<Level> gotoDim)
	{
		return goToDimensionChecks(player, gotoDim, true);
	}

	public static boolean goToDimensionChecks(final ServerPlayer player, final ResourceKey<Level> gotoDim, final boolean showMessages)
	{
		// The same-dimension test runs before the registration test, so the current dimension
		// always gets the "already" message.
		if (player.level().dimension() == gotoDim)
		{
			if (showMessages)
				sendMessage(player, "You are already in that Dimension!");
			return false;
		}
		else if (!PPDMod.isDimensionRegistered(player.server, gotoDim))
		{
			if (showMessages)
				sendMessage(player, "Dimension " + gotoDim.location().getPath() + " does not exist.");
			return false;
		}
		return true;
	}

	public static void goToDimension(final ServerPlayer player, final ResourceKey<Level> gotoDim, final boolean showMessages)
	{
		if (!goToDimensionChecks(player, gotoDim, showMessages))
			return;

		ServerLevel destination = PPDMod.getDimension(player.server, gotoDim, null);
		// Prefer the player's own respawn point when it lies in the target dimension
		BlockPos spawnPos = player.getRespawnDimension() == gotoDim ? player.getRespawnPosition() : null;
		float spawnLook;
		if (spawnPos == null)
		{
			// The shared spawn is moved to the motion-blocking heightmap height of its column, so
			// a spawn stored at y=64 under a hill comes out on top of the hill rather than inside
			// it.
			spawnPos = destination.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, destination.getSharedSpawnPos());
			spawnLook = destination.getSharedSpawnAngle();
		}
		else
		{
			spawnLook = player.getRespawnAngle();
		}

		// An empty relative-flag set makes all coordinates absolute. The yaw comes from the chosen
		// spawn, and the player's current pitch is kept.
		player.teleportTo(destination, spawnPos.getX(), spawnPos.getY(), spawnPos.getZ(), Set.of(), spawnLook, player.getXRot());
		// Clearing the fall distance stops a fall that was in progress before the teleport from
		// hurting the player on arrival.
		player.fallDistance = 0.0F;
        if (showMessages)
            sendMessage(player, "Transported to Dimension " + gotoDim.location().getPath() + "!");
	}

	public static void sendMessage(ServerPlayer player, String message)
	{
		// The text is used as a translation key, and a key with no translation is shown as
		// written.
		player.sendSystemMessage(Component.translatable(message));
	}
}
