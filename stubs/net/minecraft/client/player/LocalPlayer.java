// Stand-in for Minecraft's LocalPlayer: the client's player and its connection to the server.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(GameProfile gameProfile, ClientPacketListener connection) {
        super(null, gameProfile);
        this.connection = connection;
    }

    /** Client and server share one process here, so the client sees the server player's level. */
    @Override
    public Level level() { return connection.serverPlayer().level(); }

    public void closeContainer() { Minecraft.getInstance().setScreen(null); }
}
