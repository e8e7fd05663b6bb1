// Stand-in for Minecraft's BedBlock: a bed sets the respawn point, and the player stands up above it.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

public class BedBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing", Direction.NORTH);

    public BedBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public static boolean canSetSpawn(Level level) {
        return level.dimensionType().bedWorks();
    }

    public static Optional<Vec3> findStandUpPosition(EntityType<?> type, Level level, BlockPos pos, Direction direction, float yRot) {
        // Ignores direction and rotation and stands the player on top; Minecraft searches around
        // the bed first.
        return RespawnAnchorBlock.findStandUpPosition(type, level, pos);
    }
}
