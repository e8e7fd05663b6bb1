/*
 * Runs a dimension whose seed, world time and entry point are kept by the provider itself.
 * func_76572_b derives the seed from the world seed and the dimension id, and loads the time and
 * entry point from the dimension's NBT data. func_186057_q writes them back under the same keys.
 * getSpawnPoint resolves the entry point against a default built from func_177496_h: it replaces
 * an unset marker, and moves a stored point up or down through the two search helpers when the
 * blocks around it do not fit. TeleporterPPD places arriving entities at the position
 * func_175672_r gives for the origin column.
 */
package com.normevel.ppd.worldgen;

import com.normevel.ppd.PPDMod;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.DimensionType;
import net.minecraft.world.GameType;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class WorldProviderPPD extends WorldProvider {
    private long seed;
    private long worldTime;
    private BlockPos entryPoint;

    @Override
    protected void func_76572_b() {
        super.func_76572_b();
        this.field_191067_f = true;

        // The world seed is multiplied by getDimension(), so dimension 0 gives seed 0 and large
        // products wrap around in long arithmetic.
        this.seed = this.field_76579_a.func_72912_H().func_76063_b() * this.getDimension();

        // This passes func_76557_i(), so a subclass that overrides that method (32 here) also
        // changes the value set on the world.
        this.field_76579_a.func_181544_b(this.func_76557_i());

        NBTTagCompound nbttagcompound = this.field_76579_a.func_72912_H().getDimensionData(this.field_76579_a.field_73011_w.getDimension());

        // Only a WorldServer reads the saved time; any other world starts at 0.
        this.worldTime = (this.field_76579_a instanceof WorldServer ? nbttagcompound.func_74763_f("PPDWorldTime") : 0);

        // The presence of PPDEntryX alone decides whether an entry point was saved, and Y and Z
        // are read without their own check. On a world that is not a WorldServer, the saved values
        // are ignored and (0, 64, 0) is used.
        if (nbttagcompound.func_74764_b("PPDEntryX")) {
            int entryX = (this.field_76579_a instanceof WorldServer ? nbttagcompound.func_74762_e("PPDEntryX") : 0);
            int entryY = (this.field_76579_a instanceof WorldServer ? nbttagcompound.func_74762_e("PPDEntryY") : 64);
            int entryZ = (this.field_76579_a instanceof WorldServer ? nbttagcompound.func_74762_e("PPDEntryZ") : 0);

            this.entryPoint = new BlockPos(entryX, entryY, entryZ);
        } else {
            // getSpawnPoint recognises this marker only by its y of -1. func_186057_q saves it
            // unchanged, so the marker survives a reload.
            this.entryPoint = new BlockPos(-1, -1, -1); // marker: entry has never been set
        }
    }

    public IChunkGenerator func_186060_c()
    {
        // The generator gets this provider's own seed rather than the world seed.
        return new ChunkGeneratorPPD(this.field_76579_a, this.getSeed(), this.field_76579_a.func_72912_H().func_76089_r(), "");
    }

    @SideOnly(Side.CLIENT)
    public float func_76571_f() {
        return 128.0F;
    }

    public int func_76557_i() {
        return 32;
    }

    public double getHorizon() {
        return 0.0D;
    }

    public long getSeed() {
        return this.seed;
    }

    /**
     * BlockPos floors the double height: with func_76557_i() at 32, 32 * 0.6 = 19.2 gives y = 19.
     */
    @Override
    @Nullable
    public BlockPos func_177496_h() {
        // Note that this might not be the actual world spawn. This is a logical default.
        return new BlockPos(0, this.func_76557_i() * 0.6, 0);
    }

    public BlockPos getSpawnPoint() {
        BlockPos defaultPos = this.field_76579_a.func_175672_r(func_177496_h());

        // When field_72995_K is set, the default is returned and entryPoint is left untouched.
        if (this.field_76579_a.field_72995_K) {
            return defaultPos;
        }

        // The first server call after an unset entry adopts the default. A stored point equal to
        // the default is returned unchanged.
        if (this.entryPoint.func_177956_o() == -1) {
            this.entryPoint = defaultPos;
        } else if (!this.entryPoint.equals(defaultPos)) {
            // The point moves up when the block above it fails func_175623_d. It moves down only
            // when that check passes and the block below passes func_175623_d. At most one search
            // runs per call.
            if (!this.field_76579_a.func_175623_d(this.entryPoint.func_177984_a())) {
                System.out.println("No air -- bad");
                this.entryPoint = this.getNextHighestBlock(this.entryPoint, 256);
            } else if (this.field_76579_a.func_175623_d(this.entryPoint.func_177977_b())) {
                System.out.println("No ground -- bad");
                this.entryPoint = this.getNextLowestBlock(this.entryPoint, 256);
            }

            // Fallback: use the default after a failed search
            if (this.entryPoint.func_177956_o() <= 0 || this.entryPoint.func_177956_o() >= 256) {
                System.out.println("Reverting to default after failed search.");
                this.entryPoint = defaultPos;
            }
        }

        return this.entryPoint;
    }

    public void setSpawnPoint(BlockPos pos) { this.entryPoint = pos; }

    public BlockPos getRandomizedSpawnPoint() {
        // The spawn is offset unless func_177495_o() is true, the game type is adventure, or the
        // floored value from func_177729_b is exactly 0.
        BlockPos ret = this.field_76579_a.func_175694_M();
        boolean isAdventure = this.field_76579_a.func_72912_H().func_76077_q() == GameType.ADVENTURE;
        int spawnFuzz = 2;
        int border = MathHelper.func_76128_c(this.field_76579_a.func_175723_af().func_177729_b((double) ret.func_177958_n(), (double) ret.func_177952_p()));

        if (border < spawnFuzz) {
            spawnFuzz = border;
        }

        if (!this.func_177495_o() && !isAdventure && spawnFuzz != 0) {
            // Example: a border of 1 sets spawnFuzz to 1, which is raised back to 2. With
            // spawnFuzz 2, half is 1 and each axis moves by 1 - nextInt(2), that is 0 or +1
            // blocks, before func_175672_r adjusts the result.
            if (spawnFuzz < 2) {
                spawnFuzz = 2;
            }

            int spawnFuzzHalf = spawnFuzz / 2;
            ret = this.field_76579_a.func_175672_r(ret.func_177982_a(spawnFuzzHalf - this.field_76579_a.field_73012_v.nextInt(spawnFuzz), 0, spawnFuzzHalf - this.field_76579_a.field_73012_v.nextInt(spawnFuzz)));
        }

        return ret;
    }

    @Override
    public DimensionType func_186058_p() {
        return PPDMod.ppdDimension;
    }

    /**
     * Returns true if the chunk at the given X,Z coordinate may be unloaded.
     */
    public boolean func_186056_c(int x, int z) {
        return !this.field_76579_a.func_72916_c(x, z) || !this.field_76579_a.field_73011_w.func_186058_p().shouldLoadSpawn();
    }

    /**
     * worldTime is the provider's own counter, saved by func_186057_q and reloaded only on a
     * WorldServer.
     */
    public void setWorldTime(long time) { this.worldTime = time; }

    public long getWorldTime() { return this.worldTime; }

    public void func_186057_q() {
        // A new compound is built on each call, so the stored dimension data holds only these four
        // keys. The entry is stored even while it is still the (-1, -1, -1) marker.
        NBTTagCompound nbttagcompound = new NBTTagCompound();

        nbttagcompound.func_74772_a("PPDWorldTime", this.worldTime);
        nbttagcompound.func_74768_a("PPDEntryX", this.entryPoint.func_177958_n());
        nbttagcompound.func_74768_a("PPDEntryY", this.entryPoint.func_177956_o());
        nbttagcompound.func_74768_a("PPDEntryZ", this.entryPoint.func_177952_p());

        this.field_76579_a.func_72912_H().setDimensionData(field_76579_a.field_73011_w.getDimension(), nbttagcompound);
    }

    /**
     * Walks up from pos one block at a time and returns the first position above it whose material
     * fails func_76230_c. Example: pos at y 10, with 11 and 12 passing and 13 failing, returns y
     * 13. If y passes 256 first, the result lies above 256 and getSpawnPoint falls back to the
     * default.
     */
    private BlockPos getNextHighestBlock(BlockPos pos, int limit) {
        BlockPos blockpos;
        BlockPos blockpos1;

        for (blockpos = new BlockPos(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p()); blockpos.func_177956_o() >= 0 && blockpos.func_177956_o() <= 256; blockpos = blockpos1)
        {
            blockpos1 = blockpos.func_177984_a();
            IBlockState state = this.field_76579_a.func_180495_p(blockpos1);

            if (!state.func_185904_a().func_76230_c())
            {
                break;
            }
        }

        return blockpos.func_177984_a();
    }

    private BlockPos getNextLowestBlock(BlockPos pos, int limit) {
        BlockPos blockpos;
        BlockPos blockpos1;

        // Starts two blocks above pos and walks down until the block below passes func_76230_c,
        // then returns the position just above that block. Example: pos at y 40 over ground at y
        // 30 returns y 31. If nothing passes, the loop ends below 0 and the caller treats the
        // result as a failed search.
        for (blockpos = new BlockPos(pos.func_177958_n(), pos.func_177956_o() + 2, pos.func_177952_p()); blockpos.func_177956_o() >= 0 && blockpos.func_177956_o() <= 256; blockpos = blockpos1)
        {
            blockpos1 = blockpos.func_177977_b();
            IBlockState state = this.field_76579_a.func_180495_p(blockpos1);

            if (state.func_185904_a().func_76230_c())
            {
                break;
            }
        }

        return blockpos;
    }

    public static class TeleporterPPD extends Teleporter
    {
        public TeleporterPPD(WorldServer worldIn)
        {
            super(worldIn);
        }

        public boolean func_180620_b(Entity entityIn, float rotationYaw)
        {
            // The target comes from the origin column of the teleporter's world, whatever the
            // entity's previous position.
            BlockPos pos = this.field_85192_a.func_175672_r(new BlockPos(0, 0, 0));

            // Players are moved through their field_71135_a object and other entities with
            // func_70012_b. Both keep the entity's current field_70177_z and field_70125_A.
            if (entityIn instanceof EntityPlayerMP)
            {
                ((EntityPlayerMP)entityIn).field_71135_a.func_147364_a((double)pos.func_177958_n(), (double)pos.func_177956_o(), (double)pos.func_177952_p(), entityIn.field_70177_z, entityIn.field_70125_A);
            }
            else
            {
                entityIn.func_70012_b((double)pos.func_177958_n(), (double)pos.func_177956_o(), (double)pos.func_177952_p(), entityIn.field_70177_z, entityIn.field_70125_A);
            }

            // Every call reports success.
            return true;
        }
    }
}
