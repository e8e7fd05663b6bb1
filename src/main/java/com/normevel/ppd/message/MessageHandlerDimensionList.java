/*
 * Applies a received dimension list on the client by replacing the contents of
 * GuiWorldHub.dimensionList with one DimensionEntry per map entry. On the server side it does
 * nothing, and onMessage never sends a reply.
 */
package com.normevel.ppd.message;

import com.normevel.ppd.client.gui.GuiWorldHub;

import java.util.stream.Collectors;

import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MessageHandlerDimensionList implements IMessageHandler<MessageDimensionList, MessageDimensionList> {

    @Override
    public MessageDimensionList onMessage(MessageDimensionList message, MessageContext ctx) {
        if (ctx.side == Side.CLIENT) {
            handleMessageOnClient(message, ctx);
        } else {
            handleMessageOnServer(message, ctx);
        }
        return null;
    }

    @SideOnly(Side.CLIENT)
    private void handleMessageOnClient(MessageDimensionList packet, MessageContext ctx) {
        // Clearing before adding makes the GUI list match only the latest message instead of
        // piling up entries; the order follows the HashMap's iteration, not key order.
        GuiWorldHub.dimensionList.clear();
        GuiWorldHub.dimensionList.addAll(packet.dimensionMap.entrySet().stream()
                .map(x -> new GuiWorldHub.DimensionEntry(x.getKey(), x.getValue())).collect(Collectors.toList()));
    }

    private void handleMessageOnServer(MessageDimensionList packet, MessageContext ctx) {

    }
}
