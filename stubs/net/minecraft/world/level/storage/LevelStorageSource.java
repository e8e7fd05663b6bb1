// Stand-in for Minecraft's LevelStorageSource: where a world's levels are saved.
package net.minecraft.world.level.storage;

import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * Gives a dimension's save folder; unlike Minecraft, the nether and end go under dimensions, not
 * DIM-1 and DIM1.
 */
public class LevelStorageSource {
    public static class LevelStorageAccess {
        private final Path root;

        public LevelStorageAccess(Path root) {
            this.root = root;
        }

        public Path getDimensionPath(ResourceKey<Level> dimension) {
            if (dimension == Level.OVERWORLD)
                return root;
            return root.resolve("dimensions").resolve(dimension.location().getNamespace()).resolve(dimension.location().getPath());
        }
    }
}
