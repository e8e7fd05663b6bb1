// Stand-in for Minecraft's ClientboundGameEventPacket: a game event the server tells the client of.
package net.minecraft.network.protocol.game;

public record ClientboundGameEventPacket(Type event, float param) {
    public static final Type NO_RESPAWN_BLOCK_AVAILABLE = new Type("no_respawn_block_available");

    public record Type(String name) {
    }
}
