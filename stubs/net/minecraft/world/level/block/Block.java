// Stand-in for Minecraft's Block: a kind of block, named by its registry id.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    public static final int UPDATE_ALL = 3;
    private final BlockState defaultState = new BlockState(this, Map.of());

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() { return defaultState; }

    /**
     * Ignores the state and goes by collision alone; Minecraft also rejects liquids.
     */
    public boolean isPossibleToRespawnInThis(BlockState state) { return !hasCollision(); }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.get(Registries.BLOCK).getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath();
    }
}
