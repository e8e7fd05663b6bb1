/*
 * Rebuilds a dimension on the server when the sending player asks for it; the dimension's id must
 * equal the hash of that player's UUID. onMessage checks the sender and the loaded world on the
 * calling thread, then queues the rebuild on the server thread with func_152344_a. The rebuild
 * moves every player in the world to dimension 0, then unloads it, deletes its folder and
 * registers it again with the requested type. It then initializes the dimension and sends the same
 * players back. The client side does nothing.
 */
package com.normevel.ppd.message;

import com.normevel.ppd.PPDMod;
import com.normevel.ppd.command.CommandPPD;
import com.normevel.ppd.worldgen.WorldProviderPPD;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MessageHandlerReforgeWorld implements IMessageHandler<MessageReforgeWorld, IMessage> {

    @Override
    public MessageReforgeWorld onMessage(MessageReforgeWorld message, MessageContext ctx) {

        if (ctx.side == Side.CLIENT) {
            handleMessageOnClient(message, ctx);
        } else {
            handleMessageOnServer(message, ctx);
        }
        return null;
    }

    @SideOnly(Side.CLIENT)
    private void handleMessageOnClient(MessageReforgeWorld packet, MessageContext ctx) {

    }

    private void handleMessageOnServer(MessageReforgeWorld packet, MessageContext ctx) {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        int uuid = packet.dimHash;

        // Only the dimension whose id is the sender's UUID hash can be reforged. A packet naming
        // any other id, or one with no player, is dropped.
        if (player == null || uuid != player.func_110124_au().hashCode()) {
            return;
        }
        int reforge = packet.reforgeType;
        System.out.println("Received reforge packet " + uuid + " " + reforge);

        final WorldServer world = DimensionManager.getWorld(uuid);
        // A dimension that is not loaded is left alone and the sender gets no message.
        if (world == null) {
            return;
        }
        CommandPPD.sendMessage(player, "Beginning Reforging process! This may take a moment."); // TODO Translate
        PPDMod.mcServer.func_152344_a(new Runnable() { // Thread safety
            public void run() {
                // A snapshot is taken first so that the same players can be sent back at the end,
                // after the old world and its player list are gone.
                List<EntityPlayer> players = world.field_73010_i.stream().collect(Collectors.toList());
                players.forEach(x -> x.changeDimension(0, new WorldProviderPPD.TeleporterPPD(DimensionManager.getWorld(0))));

                // unloadWorld only queues the unload, and unloadWorlds carries out queued unloads,
                // so both run before the folder is deleted.
                DimensionManager.unloadWorld(uuid);
                DimensionManager.unloadWorlds(null);

                // deleteDimension also unregisters the id; registerDimension below needs that,
                // since the id must be free before it can be registered again.
                deleteDimension(uuid);

                System.out.println("Recreating Dimension for Reforging: " + uuid);
                // reforgeType 1 recreates the dimension with the normal type and 2 with the void
                // type; any other value registers nothing here.
                if (reforge == 1) {
                    DimensionManager.registerDimension(uuid, PPDMod.ppdDimension);
                } else if (reforge == 2) {
                    DimensionManager.registerDimension(uuid, PPDMod.ppdDimensionVoid);
                }

                DimensionManager.initDimension(uuid);
                WorldServer newWorld = DimensionManager.getWorld(uuid);

                // Set spawn position in this new dimension
                if (player.getSpawnDimension() == uuid) {
                    // The spawn is moved only for a sender whose spawn dimension is this one. The
                    // new world's spawn is recomputed and then copied into the player's spawn
                    // point and spawn chunk with the forced flag set.
                    BlockPos pos = newWorld.func_175672_r(newWorld.func_180504_m());
                    newWorld.func_175652_B(pos);
                    player.setSpawnDimension(uuid);
                    player.func_180473_a(newWorld.func_175694_M(), true);
                    player.setSpawnChunk(newWorld.func_175694_M(), true, uuid);
                }

                // Teleport the evacuated players back into the reforged dimension
                players.forEach(x -> x.changeDimension(uuid,
                        new WorldProviderPPD.TeleporterPPD(newWorld)));

                CommandPPD.sendMessage(player, "Reforge complete."); // TODO Translate
            }
        });
    }

    /**
     * Deletes the DIM<id> folder under the save root, but only for a registered dimension whose
     * provider type PPDMod.isPPD accepts; the id is unregistered first. Nothing happens when there
     * is no save root. Any exception is printed rather than thrown, so the queued rebuild goes on.
     */
    public void deleteDimension(int dimId) {
        File rootDir = DimensionManager.getCurrentSaveRootDirectory();
        if (rootDir != null) {
            try {
                File dimensionFolder = new File(rootDir, "DIM" + dimId);
                // Delete
                if (DimensionManager.isDimensionRegistered(dimId)) {
                    if (PPDMod.isPPD(DimensionManager.getProviderType(dimId))) {
                        System.out.println(
                                "Deleting and Unregistering Dimension for Reforging: " + dimensionFolder.getName() + " "
                                        + dimId);
                        DimensionManager.unregisterDimension(dimId);
                        deleteFolder(dimensionFolder);

                        System.out.println("Deletion/Unregistration Complete: " + dimensionFolder.getName() + " " + dimId);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Deletes depth-first: each directory's children go before the directory itself, because
     * File.delete does not remove a non-empty directory.
     */
    static void deleteFolder(File file) {
        for (File subFile : file.listFiles()) {
            if (subFile.isDirectory()) {
                deleteFolder(subFile);
            } else {
                subFile.delete();
            }
        }
        file.delete();
    }
}
