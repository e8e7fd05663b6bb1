/*
 * Handles a hub teleport request on the server. Checks run on the server thread, then a separate
 * thread counts down five seconds in chat and queues the teleport back onto the server thread. A
 * request passes if it is a return-home request for the sender's own dimension, or if it comes
 * from within 16 of a World Hub block. In both cases CommandPPD.goToDimensionChecks must also
 * allow it. The static travelingPlayers list marks players whose countdown is running, and a
 * further request from them is dropped.
 */
package com.normevel.ppd.message;

import com.normevel.ppd.PPDBlocks;
import com.normevel.ppd.PPDMod;
import com.normevel.ppd.command.CommandPPD;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MessageHandlerWorldHub implements IMessageHandler<MessageWorldHub, IMessage> {

    /**
     * A player is added when a countdown starts and removed on the server thread once the teleport
     * has run or been skipped.
     */
    public static ArrayList<EntityPlayer> travelingPlayers = new ArrayList<>();

    @Override
    public MessageWorldHub onMessage(MessageWorldHub message, MessageContext ctx) {
        if (ctx.side == Side.CLIENT) {
            handleMessageOnClient(message, ctx);
        } else {
            // Handled on the server thread, where the world is read and travelingPlayers is kept.
            PPDMod.mcServer.func_152344_a(() -> handleMessageOnServer(message, ctx));
        }
        return null;
    }

    @SideOnly(Side.CLIENT)
    private void handleMessageOnClient(MessageWorldHub packet, MessageContext ctx) {

    }

    private void handleMessageOnServer(MessageWorldHub packet, MessageContext ctx) {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        int uuid = packet.dimHash;
        if (player == null || !((isValidHomeTP(packet, player) || isValidHubTP(packet, player))
                && CommandPPD.goToDimensionChecks(player, uuid)) || travelingPlayers.contains(player)) {
            return;
        }

        final EntityPlayerMP tpPlayer = player;
        travelingPlayers.add(player);

        Runnable t = new Runnable() {
            public void run() {

                CommandPPD.sendMessage(tpPlayer, "Beginning Teleportation procedures! Transport in...");
                int i = 0;
                try {
                    // The sleep is why the countdown has its own thread: on the server thread it
                    // would stall the game. The messages go from 5 - 0 = "5..." down to 5 - 4 =
                    // "1...".
                    while (i < 5) {
                        CommandPPD.sendMessage(tpPlayer, 5 - i + "...");
                        Thread.sleep(1000);
                        i++;
                    }
                    PPDMod.mcServer.func_152344_a(new Runnable() {
                        @Override
                        public void run() {
                            // If either of these player flags is set when the countdown ends, no
                            // teleport happens, but the player is still removed from
                            // travelingPlayers.
                            if (!tpPlayer.field_70128_L && !tpPlayer.func_193105_t()) {
                                CommandPPD.goToDimension(tpPlayer, uuid);
                                tpPlayer.field_70170_p.func_184148_a(null, tpPlayer.field_70165_t, tpPlayer.field_70163_u,
                                        tpPlayer.field_70161_v, SoundEvents.field_187812_eh, SoundCategory.BLOCKS, 0.8F, 1.0F);
                            } // Teleported
                            travelingPlayers.remove(tpPlayer);
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(t).start();
        player.func_71053_j();
    }

    /**
     * A Y of -512 is the marker set by MessageWorldHub's one-argument constructor and means
     * "return home". It is accepted only for the dimension id equal to the sender's UUID hash.
     */
    private boolean isValidHomeTP(MessageWorldHub packet, EntityPlayerMP player) {
        return packet.hubPos.func_177956_o() == -512
                && packet.dimHash.intValue() == player.func_110124_au().hashCode();
    }

    /**
     * Accepts a hub position within 16.0 of the player by the computed distance, and only if the
     * block there is PPDBlocks.WORLD_HUB. The println logs that same distance on every call.
     */
    private boolean isValidHubTP(MessageWorldHub packet, EntityPlayerMP player) {
        System.out.println(MathHelper.func_76133_a(player.func_174818_b(packet.hubPos)));
        return MathHelper.func_76133_a(player.func_174818_b(packet.hubPos)) <= 16.0D
                && player.field_70170_p.func_180495_p(packet.hubPos).func_177230_c().equals(PPDBlocks.WORLD_HUB);
    }
}
