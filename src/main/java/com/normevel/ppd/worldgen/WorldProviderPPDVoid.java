package com.normevel.ppd.worldgen;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.IChunkGenerator;

public class WorldProviderPPDVoid extends WorldProviderPPD {
    @Override
    public IChunkGenerator func_186060_c() {
        return new ChunkGeneratorPPDVoid(this.field_76579_a, this.getSeed(), this.field_76579_a.func_72912_H().func_76089_r(), "");
    }

    @Override
    public int func_76557_i() {
        // Returning 0 here also makes the inherited spawn height 0 * 0.6 = 0.
        return 0;
    }

    @Override
    @Nullable
    public BlockPos func_177496_h() {
        // Note that this might not be the actual world spawn. This is a logical default.
        return new BlockPos(0, 0, 0);
    }
}
