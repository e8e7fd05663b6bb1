/*
 * Fills the client's world hub screen list from a received dimension list packet and ignores the
 * packet on the server side.
 */
package com.normevel.ppd.message;

import com.normevel.ppd.client.gui.WorldHubScreen;

import java.util.stream.Collectors;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ProcessDimensionList {

    public static PacketDimensionList onMessage(PacketDimensionList message, IPayloadContext ctx) {
        if (ctx.flow().isClientbound()) {
            //Server -> Client handling
            handleMessageOnClient(message, ctx);
        }
        // PacketDimensionList.handle discards this result.
        return null;
    }

    @SuppressWarnings("Convert2MethodRef")
    private static void handleMessageOnClient(PacketDimensionList packet, IPayloadContext ctx) {
        // Cleared first so that entries removed on the server disappear. The new order follows the
        // HashMap's iteration order, not the order in which entries were added.
        WorldHubScreen.dimensionList.clear();
        WorldHubScreen.dimensionList.addAll(packet.dimensionMap.entrySet().stream()
                .map(x -> new WorldHubScreen.DimensionEntry(x.getKey(), x.getValue()))
                .collect(Collectors.toList()));
    }
}
