// Stand-in for Minecraft's PlayerRespawnLogic: finds a place to stand in a chunk.
package net.minecraft.server.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;

public class PlayerRespawnLogic {
    /** The first column of the chunk whose top block is solid gives the position above it. */
    @Nullable
    public static BlockPos getSpawnPosInChunk(ServerLevel level, ChunkPos chunkPos) {
        for (int x = chunkPos.getMinBlockX(); x < chunkPos.getMinBlockX() + 16; x++) {
            for (int z = chunkPos.getMinBlockZ(); z < chunkPos.getMinBlockZ() + 16; z++) {
                BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, new BlockPos(x, 0, z));
                if (pos.getY() > level.dimensionType().minY() && level.getBlockState(pos.atY(pos.getY() - 1)).getBlock().hasCollision())
                    return pos;
            }
        }
        return null;
    }
}
