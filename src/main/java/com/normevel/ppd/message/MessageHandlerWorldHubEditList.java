/*
 * Edits the sending player's saved dimension list, kept in the hub-list capability, on the server
 * thread. Each message does one of three things, tested in order. If the add flag is set, it adds
 * the id under DEFAULT_DIM_NAME. Otherwise, a name accepted by StringUtils.func_151246_b removes
 * the entry, and any other name replaces the entry's name. The client side does nothing and no
 * reply is sent.
 */
package com.normevel.ppd.message;

import com.normevel.ppd.PPDMod;
import com.normevel.ppd.capability.CapabilityWorldHubList;
import com.normevel.ppd.capability.WorldHubData;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.StringUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MessageHandlerWorldHubEditList implements IMessageHandler<MessageWorldHubEditList, IMessage> {

    /**
     * Name given to each entry created through the add flag; a later message carrying a name
     * replaces it.
     */
    public static final String DEFAULT_DIM_NAME = "New Saved Dimension";

    @Override
    public IMessage onMessage(MessageWorldHubEditList message, MessageContext ctx) {
        if (ctx.side == Side.CLIENT) {
            handleMessageOnClient(message, ctx);
        } else {
            // Handled on the server thread, where the player's list is read and saved.
            PPDMod.mcServer.func_152344_a(() -> handleMessageOnServer(message, ctx));
        }
        return null;
    }

    @SideOnly(Side.CLIENT)
    private void handleMessageOnClient(MessageWorldHubEditList packet, MessageContext ctx) {

    }

    private void handleMessageOnServer(MessageWorldHubEditList packet, MessageContext ctx) {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        int uuid = packet.dimHash;

        if (player == null) {
            return;
        }

        // Edits go straight into the player's own capability object; the cast expects that object
        // to be a WorldHubData.
        WorldHubData cap = (WorldHubData) player.getCapability(CapabilityWorldHubList.HUB_LIST_CAPABILITY, null);

        // Example: MessageWorldHubEditList(7, true) adds entry 7 with the default name whatever
        // the name field holds, because add is tested first.
        if (packet.add) {
            System.out.println("Adding entry: " + packet.dimHash);
            cap.add(uuid, DEFAULT_DIM_NAME);
        } else if (StringUtils.func_151246_b(packet.name)) {
            System.out.println("Removing entry: " + packet.dimHash);
            cap.remove(uuid);
        } else {
            System.out.println("Updating name: " + packet.dimHash + " " + packet.name);
            cap.update(uuid, packet.name);
        }

        System.out.println("Post modification: " + cap.toString());
    }
}
