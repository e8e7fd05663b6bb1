/*
 * Sets up the mod's networking, registries, event handlers and config, and hands out per-player
 * dimensions. The constructor attaches the payload registration, the deferred registers, the
 * game-bus handler and the client setup hook to their buses. A player dimension is found or
 * created by turning the player's UUID hash into a ppd-namespaced level key, then asking
 * Infiniverse for that level. A new level is built from one of the two template levels, picked by
 * the requested dimension type.
 */
package com.normevel.ppd;

import com.normevel.ppd.config.CommonConfig;
import com.normevel.ppd.handler.PPDEventHandler;
import com.normevel.ppd.handler.PPDEventHandlerClient;
import com.normevel.ppd.message.PacketDimensionList;
import com.normevel.ppd.message.PacketReforgeWorld;
import com.normevel.ppd.message.PacketWorldHub;
import com.normevel.ppd.message.PacketWorldHubEditList;

import javax.annotation.Nullable;

import net.commoble.infiniverse.api.InfiniverseAPI;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod(PPDMod.MODID)
public class PPDMod {
    public static final String MODID = "ppd";

    /**
     * Each template level key shares its path with the dimension type key below it, and
     * getDimension uses that pairing to pick the template.
     */
    public static final ResourceKey<Level> PPD_DIMENSION_TEMPLATE =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("ppd","sky_island"));
    public static final ResourceKey<Level> PPD_VOID_DIMENSION_TEMPLATE =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("ppd","void"));

    public static final ResourceKey<DimensionType> PPD_DIMENSION_TYPE =
            ResourceKey.create(Registries.DIMENSION_TYPE, ResourceLocation.fromNamespaceAndPath("ppd","sky_island"));
    public static final ResourceKey<DimensionType> PPD_VOID_DIMENSION_TYPE =
            ResourceKey.create(Registries.DIMENSION_TYPE, ResourceLocation.fromNamespaceAndPath("ppd","void"));


    public PPDMod(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(PPDMod::register);
        PPDRegistry.register(modEventBus);
        NeoForge.EVENT_BUS.register(new PPDEventHandler());
        modEventBus.addListener(this::clientSetup);
        // The common config is saved as ppd-common.toml and read through CommonConfig.SPEC.
        ModLoadingContext.get().getActiveContainer().registerConfig(ModConfig.Type.COMMON, CommonConfig.SPEC, "ppd-common.toml");

    }

    /**
     * Payloads are registered under the "ppd" namespace: three go from client to server and one
     * from server to client. Each one hands off to its packet class's static handle method.
     */
    public static void register(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("ppd");
        registrar.playToServer(PacketWorldHubEditList.TYPE, PacketWorldHubEditList.CODEC, (payload, context) -> PacketWorldHubEditList.handle(payload, context));
        registrar.playToServer(PacketWorldHub.TYPE, PacketWorldHub.CODEC, (payload, context) -> PacketWorldHub.handle(payload, context));
        registrar.playToServer(PacketReforgeWorld.TYPE, PacketReforgeWorld.CODEC, (payload, context) -> PacketReforgeWorld.handle(payload, context));
        registrar.playToClient(PacketDimensionList.TYPE, PacketDimensionList.CODEC, (payload, context) -> PacketDimensionList.handle(payload, context));
    }

    /**
     * This only runs when the client setup event fires, so the client-side handler is never added
     * on a dedicated server.
     */
    public void clientSetup(FMLClientSetupEvent event) {
        NeoForge.EVENT_BUS.register(new PPDEventHandlerClient());
    }

    public static InfiniverseAPI getDimAPI() {
        return InfiniverseAPI.get();
    }

    /**
     * A null dimType falls back to the sky island type. Any type other than the two PPD types
     * prints a message and returns null without touching the server.
     */
    public static ServerLevel getDimension(MinecraftServer server, ResourceKey<Level> dimKey, @Nullable ResourceKey<DimensionType> dimType) {
        // gets or creates the dimension

        if(dimType == null)
        {
            dimType = PPD_DIMENSION_TYPE;
        }

        ServerLevel templateLevel;

        if(dimType.equals(PPD_DIMENSION_TYPE))
        {
            templateLevel = server.getLevel(PPD_DIMENSION_TEMPLATE);
        } else if(dimType.equals(PPD_VOID_DIMENSION_TYPE))
        {
            templateLevel = server.getLevel(PPD_VOID_DIMENSION_TEMPLATE);
        } else
        {
            System.out.println("INVALID DIMENSION TYPE FOR PPD ISSUED. THIS IS A FAIL STATE.");
            return null;
        }


        System.out.println("PPD - getting dimension for " + dimKey.location().getPath() + " (Requested: " + dimType.location().getPath() + ")");

        // The stem supplier copies the template level's dimension type holder and chunk generator.
        // A new level therefore generates like the sky island or void template.
        return getDimAPI().getOrCreateLevel(server, dimKey,
                () -> new LevelStem(templateLevel.dimensionTypeRegistration(), templateLevel.getChunkSource().getGenerator()));
    }

    /**
     * The same player always gets the same key, because it comes from the UUID's hashCode. For
     * example, a hash of 12345 resolves to ppd:12345.
     */
    public static ServerLevel getDimension(ServerPlayer serverPlayer, @Nullable ResourceKey<DimensionType> dimType) {

        int uuidHash = serverPlayer.getGameProfile().getId().hashCode();
        ResourceKey<Level> playerDimension = getDimensionKey(uuidHash);

        return getDimension(serverPlayer.server, playerDimension, dimType);
    }

    /**
     * Falls back to the default sky island type through the null dimType path.
     */
    public static ServerLevel getDimension(ServerPlayer serverPlayer) {
        return getDimension(serverPlayer, null);
    }

    /**
     * An id of 0 maps to the overworld key. Any other id becomes its decimal text under the ppd
     * namespace, so -7 gives ppd:-7.
     */
    public static ResourceKey<Level> getDimensionKey(int dimId)
    {
        if(dimId == 0)
        {
            return Level.OVERWORLD;
        }else
        {
            return ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("ppd", String.valueOf(dimId)));
        }
    }

    /**
     * Returns false for a holder with no key, and true only when its key is one of the two PPD
     * dimension types.
     */
    public static boolean isPPD(Holder<DimensionType> type)
    {
        return (type.getKey() != null && (type.getKey().equals(PPDMod.PPD_DIMENSION_TYPE) || type.getKey().equals(PPDMod.PPD_VOID_DIMENSION_TYPE)));
    }

    /**
     * Checks the server's level map, which holds only levels the server currently has, so a key
     * that was never created returns false.
     */
    public static boolean isDimensionRegistered(MinecraftServer server, ResourceKey<Level> dimKey)
    {
        return server.forgeGetWorldMap().containsKey(dimKey);
    }

}
