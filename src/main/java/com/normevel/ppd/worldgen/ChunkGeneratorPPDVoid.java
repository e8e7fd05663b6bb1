/*
 * Generates chunks for a dimension laid out around the origin. A small square of generated chunks
 * holds a four-block bedrock pad, lines of chunks at a fixed chunk distance report one block state
 * everywhere, and chunks past them are empty. func_185932_a picks the kind of chunk from its
 * coordinates and, for the generated kind, fills a ChunkPrimer through setBlocksInChunk. The other
 * generator hooks do nothing, return an empty spawn list, or report no structures.
 */
package com.normevel.ppd.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.gen.IChunkGenerator;

public class ChunkGeneratorPPDVoid implements IChunkGenerator {
    protected static final IBlockState BEDROCK = Blocks.field_150357_h.func_176223_P();
    private final Random rand;
    private final World world;

    public ChunkGeneratorPPDVoid(World worldIn, long seed, boolean mapFeaturesEnabledIn, String generatorOptions) {
        world = worldIn;
        rand = new Random(seed);
    }

    /**
     * Only chunks -1 and 0 on both axes get a block. (x + 16) % 16 maps chunk -1 to local 15 and
     * chunk 0 to local 0, so the four blocks land at world x and z of -1 and 0 at height 8,
     * forming a 2x2 pad around the origin.
     */
    public void setBlocksInChunk(int x, int z, ChunkPrimer primer) {
        if (x >= -1 && x <= 0)
        {
            if (z >= -1 && z <= 0) {
                int xPos = (x + 16) % 16;
                int zPos = (z + 16) % 16;
                primer.func_177855_a(xPos, 8, zPos, BEDROCK);
            }
        }
    }

    public Chunk func_185932_a(int x, int z) {
        int limit = 12;

        // With limit 12, |x + 1| is 11 for chunk x of 10 or -12, and the same holds for z. If
        // either axis hits that value, the chunk takes the last branch whatever the other axis is.
        if (Math.abs(x + 1) != limit - 1 && Math.abs(z + 1) != limit - 1) {
            // Reached only when neither axis is at 11, so this covers chunks -11 to 9 on both
            // axes; anything further out gets an empty chunk.
            if (Math.abs(x + 1) < limit && Math.abs(z + 1) < limit) {
                this.rand.setSeed((long) x * 341873128712L + (long) z * 132897987541L);
                ChunkPrimer chunkprimer = new ChunkPrimer();
                this.setBlocksInChunk(x, z, chunkprimer);

                Chunk chunk = new Chunk(this.world, chunkprimer, x, z);

                chunk.func_76603_b();
                return chunk;
            } else {
                // The overridden method has an empty body, so nothing runs for these chunks when
                // it is called with a generator.
                return new EmptyChunk(this.world, x, z) {
                    protected void func_186034_a(IChunkGenerator generator) {
                    }
                };
            }
        } else {
            // Border ring of chunks filled with barrier blocks
            return new Chunk(this.world, x, z) {
                // pos is ignored, so every position in this chunk reports the same state.
                public IBlockState func_177435_g(BlockPos pos) {
                    return Blocks.field_180401_cv.func_176223_P();
                }

                protected void func_186034_a(IChunkGenerator generator) {
                    this.func_150809_p();
                    this.func_76630_e();
                }
            };
        }
    }

    public void func_185931_b(int x, int z) {
    }

    public boolean func_185933_a(Chunk chunkIn, int x, int z) {
        boolean flag = false;
        return flag;
    }

    public List<Biome.SpawnListEntry> func_177458_a(EnumCreatureType creatureType, BlockPos pos) {
        List<Biome.SpawnListEntry> emptyList = new ArrayList<>();
        return emptyList;
    }

    public boolean func_193414_a(World worldIn, String structureName, BlockPos pos) {
        return false;
    }

    @Nullable
    public BlockPos func_180513_a(World worldIn, String structureName, BlockPos position, boolean findUnexplored) {
        return null;
    }

    public void func_180514_a(Chunk chunkIn, int x, int z) {
    }
}
