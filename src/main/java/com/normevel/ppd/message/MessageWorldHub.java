/*
 * Carries a dimension id and a block position, sent as four ints: the id, then x, y and z.
 */
package com.normevel.ppd.message;

import io.netty.buffer.ByteBuf;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class MessageWorldHub implements IMessage {

    public Integer dimHash;
    public BlockPos hubPos;

    public MessageWorldHub() {
    }

    public MessageWorldHub(int dimH) {
        dimHash = dimH;
        // A Y of -512 is the marker the server handler reads as a return-home request, which needs
        // no hub block nearby.
        hubPos = new BlockPos(0, -512, 0); // Return home
    }

    public MessageWorldHub(int dimH, BlockPos hubPos) {
        dimHash = dimH;
        this.hubPos = hubPos;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        dimHash = buf.readInt();
        // Coordinates are read in the same x, y, z order that toBytes writes them.
        hubPos = new BlockPos(buf.readInt(), buf.readInt(), buf.readInt());
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(dimHash);
        buf.writeInt(hubPos.func_177958_n());
        buf.writeInt(hubPos.func_177956_o());
        buf.writeInt(hubPos.func_177952_p());
    }
}
