// Stand-in for Minecraft's Blocks: the vanilla blocks the host needs, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * Registers only these blocks, each with default properties except air's lack of collision, not
 * Minecraft's own block settings.
 */
public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollission()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of()));
    public static final Block RED_BED = register("red_bed", new BedBlock(Properties.of()));
    public static final Block RESPAWN_ANCHOR = register("respawn_anchor", new RespawnAnchorBlock(Properties.of()));

    private static Block register(String name, Block block) {
        return BuiltInRegistries.get(Registries.BLOCK).register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
