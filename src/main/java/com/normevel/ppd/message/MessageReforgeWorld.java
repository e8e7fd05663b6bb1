/*
 * Carries a dimension id and a reforge type, written and read as two ints in that order.
 */
package com.normevel.ppd.message;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class MessageReforgeWorld implements IMessage {

    public Integer dimHash;
    /**
     * The handler recreates the dimension with the normal type for 1 and the void type for 2.
     */
    public Integer reforgeType;

    public MessageReforgeWorld() {
    }

    public MessageReforgeWorld(int dimH, int type) {
        this.dimHash = dimH;
        this.reforgeType = type;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        dimHash = buf.readInt();
        reforgeType = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(dimHash);
        buf.writeInt(reforgeType);
    }
}
