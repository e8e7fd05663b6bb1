/*
 * Runs a hub teleport requested by a client. The server accepts either a home request, with a y of
 * -512 and the sender's own UUID hash, or a request from a hub block within 16 blocks. After the
 * CommandPPD checks, a separate thread counts down in chat and then hands the teleport back to the
 * server thread. travelingPlayers links these steps so that each player has at most one countdown
 * running.
 */
package com.normevel.ppd.message;

import com.normevel.ppd.PPDMod;
import com.normevel.ppd.PPDRegistry;
import com.normevel.ppd.command.CommandPPD;
import com.normevel.ppd.config.CommonConfig;

import java.util.ArrayList;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ProcessWorldHub {

    /**
     * Players whose countdown is running. A player is added before the thread starts and removed
     * in the server task after the teleport attempt, whether or not they moved.
     */
    public static ArrayList<Player> travelingPlayers = new ArrayList<>();

    public static void onMessage(PacketWorldHub message, IPayloadContext context) {
        if (context.flow().isServerbound()) {
            //Client -> Server handling
            handleServer(message, context);
        }
    }

    private static void handleServer(PacketWorldHub packet, IPayloadContext context) {
        ServerPlayer player = (ServerPlayer) context.player();

        if (isValidHomeTP(packet, player) || isValidHubTP(packet, player)) {
            ResourceKey<Level> dimKey = PPDMod.getDimensionKey(packet.dimHash);
            if (CommandPPD.goToDimensionChecks(player, dimKey) && !travelingPlayers.contains(player)) {
                travelingPlayers.add(player);

                //Count down on a separate thread, then teleport on the server thread
                Runnable countdown = () -> {
                    CommandPPD.sendMessage(player, "Beginning Teleportation procedures! Transport in...");
                    try {
                        // Example: a value of 3 sends "3...", "2..." and "1..." one second apart;
                        // a value of zero or less goes straight to the teleport task.
                        final int countdownTotal = CommonConfig.TELEPORT_COUNTDOWN.get();
                        if (countdownTotal > 0) {
                            for (int i = 0; i < countdownTotal; i++) {
                                CommandPPD.sendMessage(player, (countdownTotal - i) + "...");
                                Thread.sleep(1000);
                            }
                        }

                        player.server.execute(() -> {
                            // The player may have died or left during the countdown, so this is
                            // checked again on the server thread just before moving them.
                            if (!player.isDeadOrDying() && !player.hasDisconnected()) {
                                CommandPPD.goToDimension(player, dimKey);
                                Vec3 playerPos = player.position();
                                player.level().playSound(null, playerPos.x, playerPos.y, playerPos.z,
                                        SoundEvents.PORTAL_TRAVEL, SoundSource.BLOCKS, .8f, 1);
                            }
                            travelingPlayers.remove(player);
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                };

                new Thread(countdown).start();
                // Closes the hub screen at once while the countdown thread runs on its own.
                player.closeContainer();
            }
        }
    }

    private static boolean isValidHomeTP(PacketWorldHub packet, ServerPlayer player) {
        return packet.hubPos.getY() == -512 && packet.dimHash == player.getUUID().hashCode();
    }

    private static boolean isValidHubTP(PacketWorldHub packet, ServerPlayer player) {
        // Measures from the hub block's center to the player's position. For example, a hub 10
        // blocks away passes and one 17 blocks away fails.
        double distanceToHub = Math.sqrt(packet.hubPos.distToCenterSqr(player.position()));
        // The distance goes first, so a far position never has its chunk loaded.
        return (distanceToHub <= 16) && player.level().getBlockState(packet.hubPos).getBlock().equals(PPDRegistry.WORLD_HUB.get());
    }
}
