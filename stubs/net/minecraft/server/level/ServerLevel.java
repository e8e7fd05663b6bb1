// Stand-in for Minecraft's ServerLevel: the blocks set in a level over its generator, its spawn, and their save.
package net.minecraft.server.level;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Keeps blocks set by hand in a map over the generator's terrain, and saves them with the spawn as
 * JSON in the dimension folder, where Minecraft's ServerLevel stores chunks in region files.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private BlockPos spawnPos = BlockPos.ZERO;
    private float spawnAngle;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, LevelStem stem) {
        super(dimension, stem.type());
        this.server = server;
        this.chunkSource = new ServerChunkCache(stem.generator());
        Path file = savePath();
        try {
            JsonObject saved = Files.exists(file) ? JsonParser.parseString(Files.readString(file)).getAsJsonObject() : null;
            if (saved != null) {
                String[] spawn = saved.get("spawn").getAsString().split(" ");
                setDefaultSpawnPos(new BlockPos(Integer.parseInt(spawn[0]), Integer.parseInt(spawn[1]), Integer.parseInt(spawn[2])), Float.parseFloat(spawn[3]));
                saved.getAsJsonObject("blocks").entrySet().forEach(e -> {
                    String[] xyz = e.getKey().split(" ");
                    BlockState state = BuiltInRegistries.get(Registries.BLOCK).get(ResourceLocation.parse(e.getValue().getAsString())).defaultBlockState();
                    blocks.put(new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])), state);
                });
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path savePath() {
        return server.storageSource.getDimensionPath(dimension()).resolve("level.json");
    }

    public MinecraftServer getServer() { return server; }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState set = blocks.get(pos);
        if (set != null)
            return set;
        if (pos.getY() < dimensionType().minY() || pos.getY() >= dimensionType().minY() + dimensionType().height())
            return Blocks.AIR.defaultBlockState();
        return chunkSource.getGenerator().getBlockState(pos);
    }

    /**
     * Every call stores the state and returns true, and the flags are ignored; Minecraft's
     * setBlock returns false when the position is outside the build height or the state did not
     * change.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public void setDefaultSpawnPos(BlockPos pos, float angle) {
        spawnPos = pos;
        spawnAngle = angle;
    }

    public BlockPos getSharedSpawnPos() { return spawnPos; }

    public float getSharedSpawnAngle() { return spawnAngle; }

    /** The position above the column's top block that blocks motion, or the bottom of the level. */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        // The heightmap type is ignored, so every type gives the spot above the top block with
        // collision; Minecraft keeps a separate heightmap for each type.
        int minY = dimensionType().minY();
        for (int y = minY + dimensionType().height() - 1; y >= minY; y--)
            if (getBlockState(pos.atY(y)).getBlock().hasCollision())
                return pos.atY(y + 1);
        return pos.atY(minY);
    }

    public List<ServerPlayer> players() {
        return server.getPlayers().stream().filter(player -> player.level() == this).toList();
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        players().stream().filter(player -> player != except).forEach(player -> player.connection.print("[sound] " + sound.location()));
    }

    /** Writes the level's spawn and the blocks set in it. */
    public void save() {
        JsonObject json = new JsonObject();
        JsonObject blocksJson = new JsonObject();
        json.addProperty("spawn", spawnPos.getX() + " " + spawnPos.getY() + " " + spawnPos.getZ() + " " + spawnAngle);
        json.add("blocks", blocksJson);
        blocks.forEach((pos, state) -> blocksJson.addProperty(pos.getX() + " " + pos.getY() + " " + pos.getZ(), BuiltInRegistries.get(Registries.BLOCK).getKey(state.getBlock()).toString()));
        try {
            Files.createDirectories(savePath().getParent());
            Files.writeString(savePath(), json.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
