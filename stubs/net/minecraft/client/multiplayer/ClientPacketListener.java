// Stand-in for Minecraft's ClientPacketListener: sends the client's payloads to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener {
    private final ServerGamePacketListenerImpl server;

    public ClientPacketListener(ServerGamePacketListenerImpl server) {
        this.server = server;
    }

    public ServerPlayer serverPlayer() { return server.player; }

    public void send(CustomPacketPayload payload) {
        // Delivers within the process; Minecraft sends the payload as a network packet.
        PayloadRegistrar.deliver(payload, PacketFlow.SERVERBOUND, server.player, server.player.server::execute);
    }
}
