// Stand-in for Minecraft's ChunkGenerator: the terrain a dimension's JSON names, block by block.
package net.minecraft.world.level.chunk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.DensityFunction;

/**
 * Answers one position at a time from a function rather than filling chunks, so no features,
 * structures or biomes appear.
 */
public class ChunkGenerator {
    private final Function<BlockPos, BlockState> terrain;

    public ChunkGenerator(Function<BlockPos, BlockState> terrain) {
        this.terrain = terrain;
    }

    public BlockState getBlockState(BlockPos pos) { return terrain.apply(pos); }

    /** Layers stacked from the dimension's bottom; with none, the small stone start platform at y 64. */
    public static ChunkGenerator flat(List<Block> layers, int minY) {
        return new ChunkGenerator(pos -> {
            int layer = pos.getY() - minY;
            if (layers.isEmpty())
                return pos.getY() == 64 && Math.abs(pos.getX()) <= 2 && Math.abs(pos.getZ()) <= 2 ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState();
            return layer >= 0 && layer < layers.size() ? layers.get(layer).defaultBlockState() : Blocks.AIR.defaultBlockState();
        });
    }

    public static ChunkGenerator fromJson(JsonObject json, DimensionType type) {
        String kind = json.get("type").getAsString();
        if (kind.equals("minecraft:noise")) {
            JsonObject settings = MinecraftServer.readData("worldgen/noise_settings", ResourceLocation.parse(json.get("settings").getAsString()));
            DensityFunction density = DensityFunction.fromJson(settings.getAsJsonObject("noise_router").getAsJsonObject("final_density"));
            BlockState block = block(settings.getAsJsonObject("default_block").get("Name").getAsString()).defaultBlockState();
            // Only the sign of the final density chooses between the default block and air; the
            // surface rules, fluids and aquifers of Minecraft's noise generator are not applied.
            return new ChunkGenerator(pos -> density.compute(new DensityFunction.SinglePointContext(pos.getX(), pos.getY(), pos.getZ())) > 0 ? block : Blocks.AIR.defaultBlockState());
        }
        if (kind.equals("minecraft:flat")) {
            List<Block> layers = new ArrayList<>();
            for (JsonElement layer : json.getAsJsonObject("settings").getAsJsonArray("layers"))
                for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++)
                    layers.add(block(layer.getAsJsonObject().get("block").getAsString()));
            return flat(layers, type.minY());
        }
        throw new IllegalArgumentException("Unknown generator type " + kind);
    }

    private static Block block(String id) {
        return BuiltInRegistries.get(Registries.BLOCK).get(ResourceLocation.parse(id));
    }
}
