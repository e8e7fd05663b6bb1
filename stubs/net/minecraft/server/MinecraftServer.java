// Stand-in for Minecraft's integrated server: its levels, players, commands, tasks, ticks and saves.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import net.commoble.infiniverse.api.InfiniverseAPI;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelStorageSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class MinecraftServer {
    public final LevelStorageSource.LevelStorageAccess storageSource;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Map<ResourceLocation, Holder<DimensionType>> dimensionTypes = new HashMap<>();
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Commands commands = new Commands();

    /** Makes the flat overworld, then a level for each dimension file of the given namespaces. */
    public MinecraftServer(Path worldDir, List<String> namespaces) {
        storageSource = new LevelStorageSource.LevelStorageAccess(worldDir);
        ResourceLocation overworldType = ResourceLocation.withDefaultNamespace("overworld");
        dimensionTypes.put(overworldType, new Holder.Reference<>(ResourceKey.create(Registries.DIMENSION_TYPE, overworldType), new DimensionType(-64, 384, true, false)));
        // The overworld is always this flat world, where Minecraft builds it from the world's
        // settings.
        ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD, new LevelStem(dimensionType(overworldType),
                ChunkGenerator.flat(List.of(Blocks.BEDROCK, Blocks.DIRT, Blocks.DIRT, Blocks.GRASS_BLOCK), -64)));
        levels.put(Level.OVERWORLD, overworld);
        overworld.setDefaultSpawnPos(overworld.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, BlockPos.ZERO), 0.0F);
        // Extra dimensions come only from each listed namespace's classpath data, not from data
        // packs or saved world settings as in Minecraft.
        for (String namespace : namespaces) {
            URL folder = MinecraftServer.class.getResource("/data/" + namespace + "/dimension");
            if (folder == null)
                continue;
            try (Stream<Path> files = Files.list(Path.of(folder.toURI()))) {
                files.map(file -> file.getFileName().toString().replace(".json", "")).sorted().forEach(name -> {
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
                    JsonObject json = readData("dimension", id);
                    Holder<DimensionType> type = dimensionType(ResourceLocation.parse(json.get("type").getAsString()));
                    ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
                    levels.put(key, new ServerLevel(this, key, new LevelStem(type, ChunkGenerator.fromJson(json.getAsJsonObject("generator"), type.value()))));
                });
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static JsonObject readData(String folder, ResourceLocation id) {
        String path = "/data/" + id.getNamespace() + "/" + folder + "/" + id.getPath() + ".json";
        try (InputStream in = MinecraftServer.class.getResourceAsStream(path)) {
            if (in == null)
                throw new IllegalArgumentException("Missing data file " + path);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Holder<DimensionType> dimensionType(ResourceLocation id) {
        return dimensionTypes.computeIfAbsent(id, k -> {
            JsonObject json = readData("dimension_type", id);
            // Only four fields are read, where Minecraft decodes the whole dimension type.
            return new Holder.Reference<>(ResourceKey.create(Registries.DIMENSION_TYPE, id), new DimensionType(json.get("min_y").getAsInt(),
                    json.get("height").getAsInt(), json.get("bed_works").getAsBoolean(), json.get("respawn_anchor_works").getAsBoolean()));
        });
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public Map<ResourceKey<Level>, ServerLevel> forgeGetWorldMap() { return levels; }

    public Commands getCommands() { return commands; }

    public List<ServerPlayer> getPlayers() { return players; }

    /** Queues a task for the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void tickServer() {
        for (int queued = tasks.size(); queued > 0; queued--)
            tasks.poll().run();
        // Only these events run each tick; Minecraft also ticks levels, entities and chunks.
        players.forEach(player -> NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player)));
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        InfiniverseAPI.get().unregisterMarkedLevels(this);
    }

    /** The player joins at the overworld spawn with its saved attachments and respawn point. */
    public ServerPlayer placeNewPlayer(GameProfile profile, ServerGamePacketListenerImpl connection) {
        ServerPlayer player = new ServerPlayer(this, overworld(), profile, connection);
        Path file = playerFile(player);
        if (Files.exists(file)) {
            try {
                // Saved player data here is JSON holding only attachments and the respawn point,
                // where Minecraft stores the whole player as NBT.
                JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                json.getAsJsonObject("attachments").entrySet().forEach(e -> {
                    AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(e.getKey()));
                    player.attachments().put(type, type.read(player, e.getValue()));
                });
                if (json.has("respawn")) {
                    JsonObject respawn = json.getAsJsonObject("respawn");
                    player.setRespawnPosition(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(respawn.get("dimension").getAsString())),
                            new BlockPos(respawn.get("x").getAsInt(), respawn.get("y").getAsInt(), respawn.get("z").getAsInt()),
                            respawn.get("angle").getAsFloat(), respawn.get("forced").getAsBoolean(), false);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // New players always start at the overworld spawn, unlike Minecraft, which restores their
        // saved dimension and position.
        BlockPos spawn = overworld().getSharedSpawnPos();
        player.setPos(spawn.getX(), spawn.getY(), spawn.getZ());
        players.add(player);
        // NeoForge also posts a player logged-in event on join; this stub posts only this one.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(player));
        return player;
    }

    /** A new player entity at the respawn point, or at the overworld spawn when it is gone. */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = getLevel(old.getRespawnDimension());
        BlockPos pos = old.getRespawnPosition();
        Optional<Vec3> standAt = Optional.empty();
        if (level != null && pos != null) {
            // Forced points are used exactly, with no free-space check or centring, beds always
            // face north, and respawn anchors are ignored, all unlike Minecraft.
            if (old.isRespawnForced())
                standAt = Optional.of(new Vec3(pos.getX(), pos.getY(), pos.getZ()));
            else if (level.getBlockState(pos).getBlock() instanceof BedBlock)
                standAt = BedBlock.findStandUpPosition(EntityType.PLAYER, level, pos, Direction.NORTH, old.getRespawnAngle());
        }
        // Minecraft also tells the client that no respawn block was found when a set point fails;
        // nothing is sent here.
        if (standAt.isEmpty()) {
            level = overworld();
            BlockPos spawn = level.getSharedSpawnPos();
            standAt = Optional.of(new Vec3(spawn.getX(), spawn.getY(), spawn.getZ()));
        }
        ServerPlayer player = new ServerPlayer(this, level, old.getGameProfile(), old.connection);
        player.setRespawnPosition(old.getRespawnDimension(), pos, old.getRespawnAngle(), old.isRespawnForced(), false);
        old.attachments().forEach((type, value) -> {
            if (type.copyOnDeath())
                player.attachments().put(type, type.read(player, type.write(value)));
        });
        player.setPos(standAt.get().x, standAt.get().y, standAt.get().z);
        old.discard();
        players.remove(old);
        players.add(player);
        // NeoForge also posts a player respawn event; this stub does not.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(player));
        return player;
    }

    private Path playerFile(ServerPlayer player) {
        return storageSource.getDimensionPath(Level.OVERWORLD).resolve("playerdata").resolve(player.getUUID() + ".json");
    }

    public void saveAll() {
        levels.values().forEach(ServerLevel::save);
        for (ServerPlayer player : players) {
            JsonObject attachments = new JsonObject();
            player.attachments().forEach((type, value) -> {
                JsonElement json = type.write(value);
                if (json != null)
                    attachments.add(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), json);
            });
            JsonObject json = new JsonObject();
            json.add("attachments", attachments);
            BlockPos pos = player.getRespawnPosition();
            if (pos != null) {
                JsonObject respawn = new JsonObject();
                respawn.addProperty("dimension", player.getRespawnDimension().location().toString());
                respawn.addProperty("x", pos.getX());
                respawn.addProperty("y", pos.getY());
                respawn.addProperty("z", pos.getZ());
                respawn.addProperty("angle", player.getRespawnAngle());
                respawn.addProperty("forced", player.isRespawnForced());
                json.add("respawn", respawn);
            }
            try {
                Files.createDirectories(playerFile(player).getParent());
                Files.writeString(playerFile(player), json.toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
