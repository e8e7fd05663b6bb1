// Stand-in for Infiniverse's API: levels made and removed while the server runs.
package net.commoble.infiniverse.api;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.LevelStem;

public class InfiniverseAPI {
    private static final InfiniverseAPI INSTANCE = new InfiniverseAPI();
    private final Set<ResourceKey<Level>> marked = ConcurrentHashMap.newKeySet();

    public static InfiniverseAPI get() { return INSTANCE; }

    public ServerLevel getOrCreateLevel(MinecraftServer server, ResourceKey<Level> key, Supplier<LevelStem> dimensionFactory) {
        // Only the server's world map gains the level here; Infiniverse's own method also posts
        // the level load event and sends the new dimension to connected clients.
        return server.forgeGetWorldMap().computeIfAbsent(key, k -> new ServerLevel(server, key, dimensionFactory.get()));
    }

    public void markDimensionForUnregistration(MinecraftServer server, ResourceKey<Level> key) {
        if (key != Level.OVERWORLD)
            marked.add(key);
    }

    /** End-of-tick work: each marked level sends its players to the overworld spawn, is saved and removed. */
    public void unregisterMarkedLevels(MinecraftServer server) {
        for (ResourceKey<Level> key : marked) {
            marked.remove(key);
            ServerLevel level = server.forgeGetWorldMap().remove(key);
            if (level == null)
                continue;
            BlockPos spawn = server.overworld().getSharedSpawnPos();
            level.players().forEach(player -> player.teleportTo(server.overworld(), spawn.getX(), spawn.getY(), spawn.getZ(), Set.of(), player.getYRot(), player.getXRot()));
            level.save();
        }
    }
}
