/*
 * Applies a dimension registration message on the client, registering or unregistering each listed
 * id with DimensionManager; the server side does nothing and no reply is sent. An id is registered
 * only when the flag is set and it is not yet registered. It is unregistered only when the flag is
 * clear and it is registered, so a repeated message changes nothing further.
 */
package com.normevel.ppd.message;

import com.normevel.ppd.PPDMod;

import java.util.Iterator;

import net.minecraft.world.DimensionType;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class MessageHandlerDimensionRegistration implements IMessageHandler<MessageDimensionRegistration, MessageDimensionRegistration> {

    @Override
    public MessageDimensionRegistration onMessage(MessageDimensionRegistration message, MessageContext ctx) {
        if (ctx.side == Side.CLIENT) {
            handleMessageOnClient(message, ctx);
        } else {
            handleMessageOnServer(message, ctx);
        }
        return null;
    }

    @SideOnly(Side.CLIENT)
    private void handleMessageOnClient(MessageDimensionRegistration packet, MessageContext ctx) {
        Iterator<Integer> it = packet.dimensionTypes.iterator();
        // Example: dimensions [5, 6], types [8, 3], register true, with 6 already registered.
        // Dimension 5 is registered with the void type, and 6 is left unchanged even though its
        // type 3 is still consumed.
        for (Integer dimId : packet.dimensions) {
            // One type per dimension, taken for skipped dimensions too, so the two lists stay in step.
            Integer dimType = it.next();
            if (!DimensionManager.isDimensionRegistered(dimId)) {
                if (packet.register) {
                    System.out.println("Client registration " + dimId + " from received Server message.");
                    DimensionManager.registerDimension(dimId, getPPDType(dimType));
                }
            } else if (!packet.register) {
                System.out.println("Client unregistration " + dimId + " from received Server message.");
                DimensionManager.unregisterDimension(dimId);
            }
        }
    }

    private void handleMessageOnServer(MessageDimensionRegistration packet, MessageContext ctx) {

    }

    /**
     * Chooses between the mod's two dimension types. The value 8 gives ppdDimensionVoid, and every
     * other value gives ppdDimension.
     */
    private static DimensionType getPPDType(int id) {
        if (id == 8)
            return PPDMod.ppdDimensionVoid;
        return PPDMod.ppdDimension;
    }
}
