/*
 * Asks the server to edit a player's saved dimension list: add, remove or rename an entry, chosen
 * by the add flag and the name. The wire form is an int, a boolean and a UTF string, written by
 * encode and read back in that order by the buffer constructor.
 */
package com.normevel.ppd.message;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class PacketWorldHubEditList implements CustomPacketPayload {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("ppd", "worldhub_edit_list");
    public static final Type<PacketWorldHubEditList> TYPE = new Type<>(ID);
    public Integer dimHash;
    public boolean add;
    /**
     * Defaults to empty so the (dimHash, add) constructor still encodes a string. With add false,
     * an empty name means remove and a non-empty one means rename.
     */
    public String name = "";

    public PacketWorldHubEditList() {
    }

    public PacketWorldHubEditList(int dimHash, boolean add) {
        this.dimHash = dimHash;
        this.add = add;
    }

    public PacketWorldHubEditList(int dimHash, String name) {
        this.dimHash = dimHash;
        this.name = name;
    }

    public PacketWorldHubEditList(int dimHash, boolean add, String name) {
        this.dimHash = dimHash;
        this.add = add;
        this.name = name;
    }

    public PacketWorldHubEditList(FriendlyByteBuf buf) {
        this(buf.readInt(), buf.readBoolean(), buf.readUtf());
    }

    /**
     * ofMember accepts the instance encode because the packet becomes the receiver and the buffer
     * the argument.
     */
    public static StreamCodec<FriendlyByteBuf, PacketWorldHubEditList> CODEC = StreamCodec.ofMember(PacketWorldHubEditList::encode,
            PacketWorldHubEditList::new);

    public void encode(FriendlyByteBuf buffer) {
        buffer.writeInt(dimHash);
        buffer.writeBoolean(add);
        buffer.writeUtf(name);
    }

    public static void handle(PacketWorldHubEditList pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> ProcessWorldHubEditList.onMessage(pkt, ctx));
    }

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
