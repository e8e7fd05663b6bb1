// Stand-in for NeoForge's DeferredRegister: fills its registry with the mod's entries when the registry event comes.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

/**
 * Registers every collected supplier when the RegisterEvent for its registry arrives; unlike
 * NeoForge, it accepts entries after that event, and a repeated name replaces the earlier supplier
 * instead of being rejected.
 */
public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry.key(), namespace);
    }

    public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }

    public static Items createItems(String namespace) { return new Items(namespace); }

    protected <I extends T> DeferredHolder<T, I> createHolder(ResourceLocation id) {
        return new DeferredHolder<>(registryKey, id);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        entries.put(id, supplier);
        return createHolder(id);
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, this::addEntries);
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event) {
        if (event.getRegistryKey() == registryKey)
            entries.forEach((id, supplier) -> ((Registry<T>) event.getRegistry()).register(id, supplier.get()));
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(Registries.BLOCK, namespace);
        }

        @SuppressWarnings("unchecked")
        protected <I extends Block> DeferredHolder<Block, I> createHolder(ResourceLocation id) {
            return new DeferredBlock<>(id);
        }

        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<ResourceLocation, ? extends B> factory) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace(), name);
            return (DeferredBlock<B>) this.<B>register(name, () -> factory.apply(id));
        }
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }

        protected <I extends Item> DeferredHolder<Item, I> createHolder(ResourceLocation id) {
            return new DeferredItem<>(id);
        }

        public DeferredItem<BlockItem> registerSimpleBlockItem(DeferredHolder<Block, ? extends Block> block) {
            return (DeferredItem<BlockItem>) this.<BlockItem>register(block.getId().getPath(), () -> new BlockItem(block.get(), new Item.Properties()));
        }
    }

    protected String namespace() { return namespace; }
}
