/*
 * Server-side listeners for personal dimensions (PPDs). They register the command and allow World
 * Hub placement only in the placer's own PPD. They also keep players, placed blocks and fluids
 * inside a square movement limit around the origin. Player spawns are sent into the PPD on first
 * join and after death when the bed or anchor is lost. Every level join resends the dimension list
 * packet. The public static `reforgeRequests` map is drained on each server tick: the PPD folder
 * is deleted, the dimension is fetched again with the requested type, the spawn is reset, the
 * player is moved in, and `EXISTING_USER` is cleared so the first-join logic in `playerLogin` runs
 * again.
 */
package com.normevel.ppd.handler;

import com.mojang.logging.LogUtils;
import com.normevel.ppd.PPDMod;
import com.normevel.ppd.PPDRegistry;
import com.normevel.ppd.command.CommandPPD;
import com.normevel.ppd.config.CommonConfig;
import com.normevel.ppd.message.PacketDimensionList;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

import net.commoble.infiniverse.internal.ReflectionBuddy;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.PlayerRespawnLogic;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

public class PPDEventHandler
{
	private static final Logger LOGGER = LogUtils.getLogger();
	/**
	 * Pending reforges keyed by player. A second request before the next tick replaces the first
	 * type, because `HashMap.put` overwrites.
	 */
	public static HashMap<ServerPlayer, ResourceKey<DimensionType>> reforgeRequests = new HashMap<>();

	@SubscribeEvent
	public void registerCommands(RegisterCommandsEvent event)
	{
		CommandPPD.register(event.getDispatcher());
	}

	@SubscribeEvent
	public void worldHubPlacement(BlockEvent.EntityPlaceEvent event)
	{
		if (event.getPlacedBlock().is(PPDRegistry.WORLD_HUB.get()))
		{
			Level level = (Level) event.getLevel();
	        // Placement is kept only when a `Player` places the hub in a PPD-type dimension whose
	        // key is the one built from that player's UUID hash. Any other case, including
	        // non-player placers, is cancelled.
	        if (event.getEntity() instanceof Player player && 
	        		(PPDMod.isPPD(level.dimensionTypeRegistration()) &&
	        		PPDMod.getDimensionKey(player.getUUID().hashCode()).equals(level.dimension())))
	        	return;

	        event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onPlayerDeathSetSpawn(LivingDeathEvent event)
	{
		if (CommonConfig.DEFAULT_SPAWN_IN_PPD.get() && event.getEntity() instanceof ServerPlayer player)
		{
			BlockPos respawnBlockPos = player.getRespawnPosition();
			float respawnAngle = player.getRespawnAngle();
			boolean forcedRespawn = player.isRespawnForced();
			ServerLevel respawnLevel = player.server.getLevel(player.getRespawnDimension());
			Optional<ServerPlayer.RespawnPosAngle> respawnPosAngle;

			if (respawnLevel != null && respawnBlockPos != null)
				respawnPosAngle = findRespawnAndUseSpawnBlock(respawnLevel, respawnBlockPos, respawnAngle, forcedRespawn, false);
			else
				respawnPosAngle = Optional.empty();

			// Acts only when a respawn position existed but no usable spot came back (bed gone,
			// anchor empty). It then sends the client the vanilla "no respawn block" event and
			// points the spawn back to the PPD. A player with no respawn position at all is left
			// unchanged.
			if (respawnPosAngle.isEmpty() && respawnBlockPos != null)
			{
				player.connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.NO_RESPAWN_BLOCK_AVAILABLE, 0.0F));
				setPlayerSpawnBackToPPD(player);
			}
		}
	}

	@SubscribeEvent
	public void fakeWorldBorderPlayerTeleport(PlayerTickEvent.Pre event)
	{
		if (event.getEntity() instanceof ServerPlayer player && PPDMod.isPPD(player.level().dimensionTypeRegistration()))
		{
			int chunkBlockLimit = CommonConfig.MOVEMENT_LIMIT.get();
			if (chunkBlockLimit < 0)
				return;

			// The limit is a square test on block coordinates. With 384, x = -385 gives |-385| =
			// 385 > 384 and triggers a teleport, while x = 384 does not.
			if (Math.abs(player.blockPosition().getX()) > chunkBlockLimit || Math.abs(player.blockPosition().getZ()) > chunkBlockLimit)
			{
				// Out-of-bounds players are returned to the spawn spot in chunk (0,0), not clamped
				// to the edge.
				BlockPos pos = PlayerRespawnLogic.getSpawnPosInChunk((ServerLevel) player.level(), new ChunkPos(0,0));
				// The same fallback as setDefaultPlayerRespawn when chunk 0,0 gives no spawn position.
				if (pos == null)
					pos = BlockPos.ZERO.atY(128);
				player.teleportTo(pos.getX(), pos.getY(), pos.getZ());
			}
		}
	}

	@SubscribeEvent
	public void fakeWorldBorderBlockPrevent(BlockEvent.EntityPlaceEvent event)
	{
		if (event.getLevel() instanceof Level level && PPDMod.isPPD(level.dimensionTypeRegistration()))
		{
			int chunkBlockLimit = CommonConfig.MOVEMENT_LIMIT.get();
			if (chunkBlockLimit < 0)
				return;

			// Applies the same square bound to the position of the placed block.
			if (Math.abs(event.getPos().getX()) > chunkBlockLimit || Math.abs(event.getPos().getZ()) > chunkBlockLimit)
				event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void fakeWorldBorderFluidPrevent(BlockEvent.FluidPlaceBlockEvent event)
	{
		if (event.getLevel() instanceof Level level && PPDMod.isPPD(level.dimensionTypeRegistration()))
		{
			int chunkBlockLimit = CommonConfig.MOVEMENT_LIMIT.get();
			if (chunkBlockLimit < 0)
				return;

			// The same bound stops fluids from creating blocks past the limit.
			if (Math.abs(event.getPos().getX()) > chunkBlockLimit || Math.abs(event.getPos().getZ()) > chunkBlockLimit)
				event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onPlayerSpawn(EntityJoinLevelEvent event)
	{
		// Runs on every level join by a server player, so the client gets a fresh dimension list
		// after login, respawn or a dimension change.
		if (event.getEntity() instanceof ServerPlayer player)
			player.connection.send(new PacketDimensionList(player));
	}

	@SubscribeEvent
	public void playerLogin(PlayerTickEvent.Pre event)
	{
		if (event.getEntity() instanceof ServerPlayer player)
		{
			// This runs every player tick. The `EXISTING_USER` flag limits it to the first tick
			// after joining, or the first tick after a reforge has cleared the flag.
			boolean firstTimeConnect = !player.getData(PPDRegistry.EXISTING_USER);
			if (firstTimeConnect)
			{
				LOGGER.debug("Doing first time spawn code for {}", player.getName().getString());
				// The flag is set before the teleport so the next tick cannot repeat this
				// first-join path.
				player.setData(PPDRegistry.EXISTING_USER, true);
				if (CommonConfig.DEFAULT_SPAWN_IN_PPD.get())
				{
					ServerLevel playerLevel = setDefaultPlayerRespawn(player, true);
					CommandPPD.goToDimension(player, playerLevel.dimension(), false);
				}
				else
				{
					setDefaultPlayerRespawn(player, false);
				}
			}
		}
	}

	/**
	 * Finds a spawn in chunk (0,0) of the player's PPD, or falls back to (0,128,0), and stores it
	 * as that level's shared spawn with angle 0. When `setPlayerSpawn` is true it also points the
	 * player's respawn there. Either way it returns the PPD level.
	 */
	private static ServerLevel setDefaultPlayerRespawn(ServerPlayer player, boolean setPlayerSpawn)
	{
		ServerLevel playerLevel = PPDMod.getDimension(player);
		BlockPos pos = PlayerRespawnLogic.getSpawnPosInChunk(playerLevel, new ChunkPos(0,0));
		if (pos == null)
			pos = BlockPos.ZERO.atY(128);

		playerLevel.setDefaultSpawnPos(pos, 0.0F);
		if (setPlayerSpawn)
			return setPlayerSpawnBackToPPD(player);

		return playerLevel;
	}

	private static ServerLevel setPlayerSpawnBackToPPD(ServerPlayer player)
	{
		ServerLevel playerLevel = PPDMod.getDimension(player);
		// The respawn is set as forced with no message. Forced respawns need no bed or anchor, as
		// the last branch of `findRespawnAndUseSpawnBlock` shows.
		player.setRespawnPosition(playerLevel.dimension(), playerLevel.getSharedSpawnPos(), playerLevel.getSharedSpawnAngle(), true, false);
		return playerLevel;
	}

	private static void deleteDimension(MinecraftServer server, ResourceKey<Level> dimension)
	{
		// Finds the dimension's folder through the server's storage access. Exceptions are
		// printed, not thrown, so a failed deletion does not stop the reforge loop.
		LevelStorageSource.LevelStorageAccess storageAccess = ReflectionBuddy.MinecraftServerAccess.storageSource.apply(server);
		Path rootDir = storageAccess.getDimensionPath(dimension);
		if (rootDir != null)
		{
			try
			{
				// Only folders of dimensions in the `ppd` namespace (any letter case) are ever
				// deleted.
				if (dimension.location().getNamespace().equalsIgnoreCase("ppd"))
				{
					System.out.println("Deleting Dimension for Reforging: " + rootDir + " " + dimension.location());
					deleteFolder(rootDir.toFile());
					System.out.println("Deletion Complete: " + rootDir + " " + dimension.location());
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	private static void deleteFolder(File file)
	{
		// Walks the tree depth-first, so a folder's contents are removed before the folder itself.
		for (File subFile : file.listFiles())
		{
			if (subFile.isDirectory())
				deleteFolder(subFile);
			else
				subFile.delete();
		}
		// The folder comes last because `File.delete` cannot remove a directory that still has
		// files in it.
		file.delete();
	}

	@SubscribeEvent
	public void onServerTick(ServerTickEvent.Post event)
	{
		MinecraftServer server = event.getServer();
		if (reforgeRequests.isEmpty())
			return;

		// An explicit iterator lets each entry be removed during the loop without a
		// concurrent-modification error.
		Iterator<Map.Entry<ServerPlayer, ResourceKey<DimensionType>>> iterator = reforgeRequests.entrySet().iterator();
		while (iterator.hasNext())
		{
			Map.Entry<ServerPlayer, ResourceKey<DimensionType>> entry = iterator.next();
			ServerPlayer player = entry.getKey();
			// Uses the same UUID-hash key as the World Hub placement check.
			ResourceKey<Level> playerLevelKey = PPDMod.getDimensionKey(player.getUUID().hashCode());
			ResourceKey<DimensionType> reforgeType = entry.getValue();
			// Deleting the folder comes before the dimension is fetched again with the new type.
			deleteDimension(server, playerLevelKey);
			System.out.println("Reforging " + playerLevelKey.location() + " as type " + reforgeType.location());

			ServerLevel newDimension = PPDMod.getDimension(player, reforgeType);

			ServerLevel respawnLevel = player.server.getLevel(player.getRespawnDimension());
			// Resets the spawn when the config asks for PPD spawns, or when the player's respawn
			// pointed into the dimension that was just deleted.
			if (CommonConfig.DEFAULT_SPAWN_IN_PPD.get() || respawnLevel.dimension().equals(playerLevelKey))
				setDefaultPlayerRespawn(player, true);

			CommandPPD.goToDimension(player, newDimension.dimension(), false);
			System.out.println("Reforging complete: " + newDimension.dimension().location());

			iterator.remove();
			// Clearing the flag makes `playerLogin` treat the player as new on their next tick.
			player.setData(PPDRegistry.EXISTING_USER, false);
		}
	}

	// Resolves a respawn position from a bed, charged respawn anchor or other respawnable block
	private static Optional<ServerPlayer.RespawnPosAngle> findRespawnAndUseSpawnBlock(ServerLevel level, BlockPos pos, float angle, boolean forced, boolean useCharge)
	{
		BlockState state = level.getBlockState(pos);
		Block block = state.getBlock();
		// An anchor counts when the respawn is forced or the anchor has charge, and only in a
		// dimension where `canSetSpawn` allows anchors.
		if (block instanceof RespawnAnchorBlock && (forced || state.getValue(RespawnAnchorBlock.CHARGE) > 0) && RespawnAnchorBlock.canSetSpawn(level))
		{
			Optional<Vec3> standUpPos = RespawnAnchorBlock.findStandUpPosition(EntityType.PLAYER, level, pos);
			// Charge drops only when a stand-up spot exists; UPDATE_ALL updates neighbours and
			// clients.
			if (!forced && useCharge && standUpPos.isPresent())
				level.setBlock(pos, state.setValue(RespawnAnchorBlock.CHARGE, state.getValue(RespawnAnchorBlock.CHARGE) - 1), Block.UPDATE_ALL);

			// An anchor with no free stand-up spot yields an empty result.
			return standUpPos.map(standUp -> ServerPlayer.RespawnPosAngle.of(standUp, pos));
		}
		else if (block instanceof BedBlock && BedBlock.canSetSpawn(level))
		{
			return BedBlock.findStandUpPosition(EntityType.PLAYER, level, pos, state.getValue(BedBlock.FACING), angle).map(standUp -> ServerPlayer.RespawnPosAngle.of(standUp, pos));
		}
		else if (!forced)
		{
			// Blocks that are neither beds nor anchors decide for themselves when the respawn is
			// not forced.
			return state.getRespawnPosition(EntityType.PLAYER, level, pos, angle);
		}
		else
		{
			boolean canRespawnHere = block.isPossibleToRespawnInThis(state);
			BlockState aboveState = level.getBlockState(pos.above());
			boolean canRespawnAbove = aboveState.getBlock().isPossibleToRespawnInThis(aboveState);
			// For a forced respawn, both the block and the block above must allow respawning. The
			// result is centred on the block: pos (10,64,-3) gives (10.5,64.1,-2.5).
			return canRespawnHere && canRespawnAbove ? Optional.of(new ServerPlayer.RespawnPosAngle(new Vec3(pos.getX() + 0.5, pos.getY() + 0.1, pos.getZ() + 0.5), angle)) : Optional.empty();
		}
	}
}
