// Stand-in for Minecraft's Level: a dimension's blocks, its key and its type.
package net.minecraft.world.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;

/**
 * Holds only the dimension key and type; unlike Minecraft's Level, it stores no chunks or entities
 * and leaves blocks to subclasses.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    private final ResourceKey<Level> dimension;
    private final Holder<DimensionType> dimensionType;

    protected Level(ResourceKey<Level> dimension, Holder<DimensionType> dimensionType) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
    }

    public ResourceKey<Level> dimension() { return dimension; }

    public Holder<DimensionType> dimensionTypeRegistration() { return dimensionType; }

    public DimensionType dimensionType() { return dimensionType.value(); }

    public abstract boolean setBlock(BlockPos pos, BlockState state, int flags);

    public abstract void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);
}
