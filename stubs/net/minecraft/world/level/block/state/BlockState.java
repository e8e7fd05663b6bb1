// Stand-in for Minecraft's BlockState: a block and the values of its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        // A property the state lacks gives its default here; Minecraft throws.
        return (T) values.getOrDefault(property, property.defaultValue());
    }

    /**
     * Accepts any property without a check, where Minecraft throws when the block lacks it.
     */
    public <T, V extends T> BlockState setValue(Property<T> property, V value) {
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    /** Only beds and anchors give a respawn position, and the mod asks them itself first. */
    public Optional<ServerPlayer.RespawnPosAngle> getRespawnPosition(EntityType<?> type, Level level, BlockPos pos, float orientation) {
        return Optional.empty();
    }
}
