/*
 * Carries a map from integer keys to dimension names between server and client. The server builds
 * it from a player's hub data. The codec writes a count followed by key and name pairs. The
 * receiver decodes these into a fresh map and passes it to ProcessDimensionList on the main
 * thread.
 */
package com.normevel.ppd.message;

import com.normevel.ppd.PPDRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class PacketDimensionList implements CustomPacketPayload {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("ppd", "dimension_list");
    public static final Type<PacketDimensionList> TYPE = new Type<>(ID);
    /**
     * The constructors replace this map wholesale; the no-argument constructor leaves it empty,
     * which encodes as a single zero count.
     */
    public HashMap<Integer, String> dimensionMap = new HashMap<>();

    public PacketDimensionList() {
    }

    public PacketDimensionList(ServerPlayer player) {
        // Keeps the map object held by the player's hub data, so encode sends whatever that map
        // contains at encode time.
        this.dimensionMap = player.getData(PPDRegistry.WORLD_HUB_DATA.get()).dimensionMap;
    }

    public PacketDimensionList(HashMap<Integer, String> dimensionMap) {
        this.dimensionMap = dimensionMap;
    }

    public static PacketDimensionList createNew(FriendlyByteBuf buf) {
        final HashMap<Integer, String> newDimensionMap = new HashMap<>();
        // Entries are read in the order encode writes them. A duplicate key keeps the name read
        // last, and a count of zero or less yields an empty map.
        final int entryCount = buf.readInt();

        for (int i = 0; i < entryCount; i++) {
            newDimensionMap.put(buf.readInt(), buf.readUtf());
        }

        return new PacketDimensionList(newDimensionMap);
    }

    public static StreamCodec<FriendlyByteBuf, PacketDimensionList> CODEC = StreamCodec.ofMember(PacketDimensionList::encode,
            PacketDimensionList::createNew);

    public static void encode(final PacketDimensionList pkt, final FriendlyByteBuf buffer) {
        Set<Map.Entry<Integer, String>> dimEntries = pkt.dimensionMap.entrySet();
        // Example: a map of {7: "Base"} is written as the ints 1 and 7, followed by the string
        // "Base".
        buffer.writeInt(dimEntries.size());
        for (Map.Entry<Integer, String> entry : dimEntries) {
            buffer.writeInt(entry.getKey());
            buffer.writeUtf(entry.getValue());
        }
    }

    public static void handle(PacketDimensionList pkt, IPayloadContext context) {
        context.enqueueWork(() -> ProcessDimensionList.onMessage(pkt, context));
    }

    @NotNull
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
