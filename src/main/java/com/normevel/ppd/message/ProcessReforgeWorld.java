/*
 * Handles a client's reforge request on the server. It acts only when the packet hash matches the
 * sender's UUID hash code. It then marks the sender's dimension for unregistration and, in a later
 * server task, records the chosen dimension type under that player in
 * PPDEventHandler.reforgeRequests.
 */
package com.normevel.ppd.message;

import com.normevel.ppd.PPDMod;
import com.normevel.ppd.handler.PPDEventHandler;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ProcessReforgeWorld {

    public static void onMessage(PacketReforgeWorld message, IPayloadContext ctx) {
        if (ctx.flow().isServerbound()) {
            //Client -> Server handling
            handleMessageOnServer(message, ctx);
        }
    }

    private static void handleMessageOnServer(PacketReforgeWorld packet, IPayloadContext ctx) {
        ServerPlayer player = (ServerPlayer) ctx.player();

        // A player can reforge only the dimension keyed by their own UUID hash; any other value is
        // dropped without a reply.
        if (packet.dimHash == player.getUUID().hashCode()) {
            int reforge = packet.reforgeType; //0 = Overworld, otherwise Void

            System.out.println("Received reforge packet " + player.getDisplayName().getString() + " " + reforge);

            //Be a little jank here - manipulate the dimension to be deregistered, then send it to the server thread to
            //be deregistered and reforged. 
            ResourceKey<Level> dimension = PPDMod.getDimension(player).dimension();
            System.out.println("Unregistering Dimension for Reforging: " + dimension.location());
            PPDMod.getDimAPI().markDimensionForUnregistration(player.server, dimension);

            // Queued as a further server task, so the request is stored only after the dimension
            // has been marked above.
            player.server.execute(() -> {
                PPDEventHandler.reforgeRequests.put(player, reforge == 0 ? PPDMod.PPD_DIMENSION_TYPE : PPDMod.PPD_VOID_DIMENSION_TYPE);
            });
        }
    }
}
