// Stand-in for NeoForge's AttachmentType: an attachment's default, its serializer and whether it outlives death.
package net.neoforged.neoforge.attachment;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/**
 * Stores the saved form as JSON, unlike NeoForge, which saves attachments as NBT.
 */
public class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final Function<T, JsonElement> writer;
    private final BiFunction<IAttachmentHolder, JsonElement, T> reader;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.writer = builder.writer;
        this.reader = builder.reader;
        this.copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(defaultValue); }

    public static Object createDefault(AttachmentType<?> type) { return type.defaultValue.get(); }

    public boolean copyOnDeath() { return copyOnDeath; }

    /** The saved form, or null when the type is not serialized. */
    @SuppressWarnings("unchecked")
    public JsonElement write(Object value) { return writer == null ? null : writer.apply((T) value); }

    public T read(IAttachmentHolder holder, JsonElement json) { return reader.apply(holder, json); }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private Function<T, JsonElement> writer;
        private BiFunction<IAttachmentHolder, JsonElement, T> reader;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        public <S extends Tag> Builder<T> serialize(IAttachmentSerializer<S, T> serializer) {
            writer = value -> {
                // Null goes in as the lookup provider, where NeoForge passes a real one.
                S tag = serializer.write(value, null);
                return tag == null ? null : tag.toJson();
            };
            reader = (holder, json) -> serializer.read(holder, (S) new CompoundTag(json.getAsJsonObject()), null);
            return this;
        }

        public Builder<T> serialize(Codec<T> codec) {
            writer = codec::encode;
            reader = (holder, json) -> codec.decode(json);
            return this;
        }

        public Builder<T> copyOnDeath() {
            copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
