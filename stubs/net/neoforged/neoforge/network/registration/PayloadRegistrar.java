// Stand-in for NeoForge's PayloadRegistrar: payload types with their codecs and handlers, and their delivery.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Keeps registrations in one static map; deliver has no NeoForge counterpart: it runs the payload
 * through a buffer in-process, calls the handler on the calling thread and sends enqueued work to
 * the given executor.
 */
public class PayloadRegistrar {
    private static final Map<ResourceLocation, Registration<?>> REGISTRATIONS = new ConcurrentHashMap<>();

    private record Registration<T extends CustomPacketPayload>(PacketFlow flow, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTRATIONS.put(type.id(), new Registration<>(PacketFlow.SERVERBOUND, codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        REGISTRATIONS.put(type.id(), new Registration<>(PacketFlow.CLIENTBOUND, codec, handler));
        return this;
    }

    /** Encodes the payload with its registered codec, decodes it, and hands it to its handler on the receiving side. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, PacketFlow flow, Player receiver, Executor thread) {
        Registration<T> registration = (Registration<T>) REGISTRATIONS.get(payload.type().id());
        if (registration == null || registration.flow() != flow)
            throw new IllegalStateException("No " + flow + " payload registered as " + payload.type().id());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, (T) payload);
        T received = registration.codec().decode(buffer);
        registration.handler().handle(received, new IPayloadContext() {
            public PacketFlow flow() { return flow; }

            public Player player() { return receiver; }

            public void enqueueWork(Runnable task) { thread.execute(task); }
        });
    }
}
