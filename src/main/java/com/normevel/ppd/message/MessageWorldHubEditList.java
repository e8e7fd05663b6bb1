/*
 * Carries a dimension id, an add flag and a name; the wire layout is an int, a boolean, then a
 * UTF-8 string.
 */
package com.normevel.ppd.message;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class MessageWorldHubEditList implements IMessage {

    public Integer dimHash;
    public boolean add;
    /**
     * Defaults to empty so toBytes always has a string to write when the add constructor is used;
     * the name constructor leaves add false.
     */
    public String name = "";

    public MessageWorldHubEditList() {
    }

    public MessageWorldHubEditList(int dimH, boolean add) {
        this.dimHash = dimH;
        this.add = add;
    }

    public MessageWorldHubEditList(int dimH, String name) {
        this.dimHash = dimH;
        this.name = name;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        dimHash = buf.readInt();
        add = buf.readBoolean();
        name = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(dimHash);
        buf.writeBoolean(add);
        ByteBufUtils.writeUTF8String(buf, name);
    }
}
