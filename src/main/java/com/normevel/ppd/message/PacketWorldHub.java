/*
 * Requests a world hub teleport, carrying a dimension hash and the position of the hub block the
 * player used. Encoding writes four ints, dimHash then x, y and z, and the buffer constructor
 * rebuilds the BlockPos in that order. ProcessWorldHub accepts either a y of -512, which marks a
 * home teleport without a hub block, or a real hub block near the player.
 */
package com.normevel.ppd.message;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class PacketWorldHub implements CustomPacketPayload {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("ppd", "worldhub");
    public static final Type<PacketWorldHub> TYPE = new Type<>(ID);
    public Integer dimHash;
    /**
     * Set by every int-taking constructor, and encode reads all three of its coordinates, so it
     * must not be null when encoding.
     */
    public BlockPos hubPos;

    public PacketWorldHub() {
    }

    public PacketWorldHub(int dimHash) {
        this.dimHash = dimHash;
        this.hubPos = new BlockPos(0, -512, 0); //Only used for verification - true if the y pos is out of bounds
    }

    public PacketWorldHub(int dimHash, BlockPos hubPos) {
        this.dimHash = dimHash;
        this.hubPos = hubPos;
    }

    public PacketWorldHub(FriendlyByteBuf buf) {
        this(buf.readInt(), new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()));
    }

    public static StreamCodec<FriendlyByteBuf, PacketWorldHub> CODEC = StreamCodec.ofMember(PacketWorldHub::encode,
            PacketWorldHub::new);

    public static void encode(final PacketWorldHub pkt, final FriendlyByteBuf buffer) {
        buffer.writeInt(pkt.dimHash);
        buffer.writeInt(pkt.hubPos.getX());
        buffer.writeInt(pkt.hubPos.getY());
        buffer.writeInt(pkt.hubPos.getZ());
    }

    public static void handle(PacketWorldHub pkt, IPayloadContext context) {
        context.enqueueWork(() -> ProcessWorldHub.onMessage(pkt, context));
    }

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
