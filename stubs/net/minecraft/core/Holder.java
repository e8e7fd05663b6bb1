// Stand-in for Minecraft's Holder: a value together with the registry key it was found under.
package net.minecraft.core;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    @Nullable
    ResourceKey<T> getKey();

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        public ResourceKey<T> getKey() { return key; }
    }
}
