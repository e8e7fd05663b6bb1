/*
 * Declares the mod's deferred registries: the world hub block and its item, a creative tab, the
 * sky island density function type, and two player data attachments. The static holders are only
 * filled once register(bus) has attached every deferred register to the mod event bus. The PPDMod
 * constructor makes that call during mod construction, before the registry events fire.
 */
package com.normevel.ppd;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.normevel.ppd.block.BlockWorldHub;
import com.normevel.ppd.capability.WorldHubData;
import com.normevel.ppd.worldgen.SkyIslandDensityFunction;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class PPDRegistry {
    public static final DeferredRegister.Blocks BLOCK_REGISTRY = DeferredRegister.createBlocks(PPDMod.MODID);
    /**
     * The world hub block copies every block property from vanilla stone.
     */
    public static final DeferredBlock<Block> WORLD_HUB = BLOCK_REGISTRY.registerBlock("worldhub",
            registryName -> new BlockWorldHub(BlockBehaviour.Properties.ofFullCopy(Blocks.STONE))
    );

    public static final DeferredRegister.Items ITEM_REGISTRY = DeferredRegister.createItems(PPDMod.MODID);
    /**
     * The block item uses the same "worldhub" name as its block.
     */
    public static final DeferredItem<BlockItem> ITEM_WORLD_HUB = ITEM_REGISTRY.registerSimpleBlockItem(WORLD_HUB);

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister
            .create(Registries.CREATIVE_MODE_TAB, PPDMod.MODID);

    // Creative tab holding the world hub item, placed after the combat tab
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> PPD_CREATIVE_TAB = CREATIVE_MODE_TABS.register("ppd_creative_tab", () -> CreativeModeTab.builder()
            .title(Component.translatable("ppd_creative_tab"))
            .withTabsBefore(CreativeModeTabs.COMBAT)
            .icon(() -> ITEM_WORLD_HUB.get().getDefaultInstance())
            .displayItems((parameters, output) -> {
                // The tab lists only the world hub item, which is also its icon.
                output.accept(ITEM_WORLD_HUB.get());
            }).build());

    /**
     * Registering the codec lets worldgen data refer to the ppd:sky_island density function type.
     */
    public static final DeferredRegister<MapCodec<? extends DensityFunction>> DENSITY_FUNCTIONS = DeferredRegister.create(Registries.DENSITY_FUNCTION_TYPE, PPDMod.MODID);
    public static final DeferredHolder<MapCodec<? extends DensityFunction>, MapCodec<SkyIslandDensityFunction>> SKY_ISLAND_FUNCTION =
            DENSITY_FUNCTIONS.register("sky_island", () -> SkyIslandDensityFunction.CODEC);


    /**
     * Holds attachment types for data stored on attachment holders such as players; the registry
     * itself is private, and the types are reached through the public suppliers.
     */
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, PPDMod.MODID);
    /**
     * Each holder gets a fresh WorldHubData when first asked. It is saved using a WorldHubData
     * instance as the serializer, and copyOnDeath carries it to the respawned player.
     */
    public static final Supplier<AttachmentType<WorldHubData>> WORLD_HUB_DATA = ATTACHMENT_TYPES.register(
            "worldhub_data", () -> AttachmentType.builder(WorldHubData::new)
                    .serialize(new WorldHubData())
                    .copyOnDeath()
                    .build()
    );

    /**
     * Defaults to false and is saved as a plain boolean; copyOnDeath keeps the flag when a player
     * dies and respawns.
     */
    public static final Supplier<AttachmentType<Boolean>> EXISTING_USER = ATTACHMENT_TYPES.register(
            "existing_user", () -> AttachmentType.builder(() -> false)
                    .serialize(Codec.BOOL)
                    .copyOnDeath()
                    .build()
    );

    /**
     * Each register must be attached here before the mod bus fires registry events, or its holders
     * never resolve.
     */
    public static void register(IEventBus bus) {
        BLOCK_REGISTRY.register(bus);
        ITEM_REGISTRY.register(bus);
        CREATIVE_MODE_TABS.register(bus);
        DENSITY_FUNCTIONS.register(bus);
        ATTACHMENT_TYPES.register(bus);
    }

}
