// Stand-in for Infiniverse's ReflectionBuddy: reads the server's storage access.
package net.commoble.infiniverse.internal;

import java.util.function.Function;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelStorageSource;

public class ReflectionBuddy {
    public static class MinecraftServerAccess {
        public static final Function<MinecraftServer, LevelStorageSource.LevelStorageAccess> storageSource = server -> server.storageSource;
    }
}
