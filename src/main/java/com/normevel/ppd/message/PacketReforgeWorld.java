/*
 * Asks the server to reforge a player's dimension, carrying a dimension hash and a reforge type as
 * two ints. The buffer constructor reads them back in the order encode writes them, and handle
 * runs ProcessReforgeWorld on the main thread.
 */
package com.normevel.ppd.message;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class PacketReforgeWorld implements CustomPacketPayload {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("ppd", "reforge_world");
    public static final Type<PacketReforgeWorld> TYPE = new Type<>(ID);
    public Integer dimHash;
    /**
     * On the server, 0 selects PPD_DIMENSION_TYPE and any other value selects
     * PPD_VOID_DIMENSION_TYPE.
     */
    public Integer reforgeType;

    public PacketReforgeWorld() {
    }

    public PacketReforgeWorld(int dimHash, int reforgeType) {
        this.dimHash = dimHash;
        this.reforgeType = reforgeType;
    }

    public PacketReforgeWorld(FriendlyByteBuf buf) {
        this(buf.readInt(), buf.readInt());
    }

    public static StreamCodec<FriendlyByteBuf, PacketReforgeWorld> CODEC = StreamCodec.ofMember(PacketReforgeWorld::encode,
            PacketReforgeWorld::new);

    public static void encode(final PacketReforgeWorld pkt, final FriendlyByteBuf buffer) {
        // Both fields are boxed Integers and are unboxed here, so they must be set first; the
        // no-argument constructor leaves them null.
        buffer.writeInt(pkt.dimHash);
        buffer.writeInt(pkt.reforgeType);
    }

    public static void handle(PacketReforgeWorld pkt, IPayloadContext context) {
        context.enqueueWork(() -> ProcessReforgeWorld.onMessage(pkt, context));
    }

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
