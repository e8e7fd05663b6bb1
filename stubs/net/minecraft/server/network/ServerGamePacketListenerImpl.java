// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection to its client, if it has one here.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Payloads go to the in-process client, or are dropped when there is none; Minecraft's listener
 * writes packets to a network connection.
 */
public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    private final boolean hasClient;

    public ServerGamePacketListenerImpl(boolean hasClient) {
        this.hasClient = hasClient;
    }

    public void send(CustomPacketPayload payload) {
        if (hasClient)
            PayloadRegistrar.deliver(payload, PacketFlow.CLIENTBOUND, Minecraft.getInstance().player, Minecraft.getInstance()::execute);
    }

    public void send(ClientboundGameEventPacket packet) {
        print("[packet] game event " + packet.event().name());
    }

    /** What the client shows of chat and sounds. */
    public void print(String line) {
        if (hasClient)
            System.out.println(line);
    }

    public void closeScreen() {
        if (hasClient)
            Minecraft.getInstance().execute(() -> Minecraft.getInstance().setScreen(null));
    }
}
