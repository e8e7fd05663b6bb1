// Stand-in for Minecraft's RespawnAnchorBlock: a charged anchor sets the respawn point.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

public class RespawnAnchorBlock extends Block {
    public static final Property<Integer> CHARGE = new Property<>("charge", 0);

    public RespawnAnchorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public static boolean canSetSpawn(Level level) {
        return level.dimensionType().respawnAnchorWorks();
    }

    /** The player stands on top of the block when the two blocks above it are free. */
    public static Optional<Vec3> findStandUpPosition(EntityType<?> type, Level level, BlockPos pos) {
        BlockPos above = pos.above();
        boolean free = !level.getBlockState(above).getBlock().hasCollision() && !level.getBlockState(above.above()).getBlock().hasCollision();
        return free ? Optional.of(new Vec3(above.getX() + 0.5, above.getY(), above.getZ() + 0.5)) : Optional.empty();
    }
}
