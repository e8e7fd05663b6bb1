// Stand-in for Minecraft's ServerPlayer: the server's player, its respawn point and its teleports.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    @Nullable
    private BlockPos respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile, ServerGamePacketListenerImpl connection) {
        super(level, gameProfile);
        this.server = server;
        this.connection = connection;
        connection.player = this;
    }

    public ResourceKey<Level> getRespawnDimension() { return respawnDimension; }

    @Nullable
    public BlockPos getRespawnPosition() { return respawnPosition; }

    public float getRespawnAngle() { return respawnAngle; }

    public boolean isRespawnForced() { return respawnForced; }

    public void setRespawnPosition(ResourceKey<Level> dimension, @Nullable BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = pos == null ? Level.OVERWORLD : dimension;
        respawnPosition = pos;
        respawnAngle = angle;
        respawnForced = pos != null && forced;
        if (sendMessage && pos != null)
            sendSystemMessage(Component.translatable("block.minecraft.set_spawn"));
    }

    /**
     * Relative movement flags are ignored, so the coordinates are always absolute, and the result
     * is always true; Minecraft applies the flags from the RelativeMovement set.
     */
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yaw, float pitch) {
        boolean changed = level != this.level;
        this.level = level;
        setPos(x, y, z);
        setRot(yaw, pitch);
        if (changed)
            NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(this));
        return true;
    }

    /**
     * Derived from the server's player list and the removed flag, where Minecraft's player keeps a
     * flag set when its connection closes.
     */
    public boolean hasDisconnected() { return !server.getPlayers().contains(this) && isAlive(); }

    public void sendSystemMessage(Component message) {
        connection.print("[chat] " + message.getString());
    }

    public void closeContainer() { connection.closeScreen(); }

    public record RespawnPosAngle(Vec3 position, float yaw) {
        public static RespawnPosAngle of(Vec3 position, BlockPos towards) {
            double dx = towards.getX() + 0.5 - position.x, dz = towards.getZ() + 0.5 - position.z;
            return new RespawnPosAngle(position, (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        }
    }
}
