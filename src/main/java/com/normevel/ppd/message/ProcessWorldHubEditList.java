/*
 * Applies a client's edit to their saved dimension list in the player's attached hub data on the
 * server: add with a default name, remove, or rename, then logs the result.
 */
package com.normevel.ppd.message;

import com.normevel.ppd.PPDRegistry;
import com.normevel.ppd.capability.WorldHubData;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.codehaus.plexus.util.StringUtils;

public class ProcessWorldHubEditList {

    /**
     * Each added entry keeps this name until a rename packet with a non-empty name replaces it.
     */
    public static final String DEFAULT_DIM_NAME = "New Saved Dimension";

    public static void onMessage(PacketWorldHubEditList message, IPayloadContext ctx) {
        if (ctx.flow().isServerbound()) {
            //Client -> Server handling
            handleMessageOnServer(message, ctx);
        }
    }

    private static void handleMessageOnServer(PacketWorldHubEditList packet, IPayloadContext ctx) {
        ServerPlayer player = (ServerPlayer) ctx.player();
        WorldHubData cap = player.getData(PPDRegistry.WORLD_HUB_DATA.get());
        // The add flag takes priority over the name, so an add packet stores DEFAULT_DIM_NAME
        // whatever name it carries.
        if (packet.add) {
            System.out.println("Adding entry: " + packet.dimHash);
            cap.add(packet.dimHash, DEFAULT_DIM_NAME);
        } else {
            // A decoded name comes from readUtf, so this branch runs on an empty name, which the
            // (dimHash, false) constructor sends.
            if (StringUtils.isEmpty(packet.name)) {
                System.out.println("Removing entry: " + packet.dimHash);
                cap.remove(packet.dimHash);
            } else {
                System.out.println("Updating name: " + packet.dimHash + " " + packet.name);
                cap.update(packet.dimHash, packet.name);
            }
        }
        System.out.println("Post modification: " + cap.toString());
    }
}
