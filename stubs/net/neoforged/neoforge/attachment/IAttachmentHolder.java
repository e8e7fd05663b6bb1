// Stand-in for NeoForge's IAttachmentHolder: data attached to an entity, made from its type's default.
package net.neoforged.neoforge.attachment;

import java.util.Map;
import java.util.function.Supplier;

/**
 * Missing attachments are made from the type's default and stored.
 */
public interface IAttachmentHolder {
    Map<AttachmentType<?>, Object> attachments();

    @SuppressWarnings("unchecked")
    default <T> T getData(AttachmentType<T> type) {
        return (T) attachments().computeIfAbsent(type, AttachmentType::createDefault);
    }

    default <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    @SuppressWarnings("unchecked")
    default <T> T setData(AttachmentType<T> type, T data) { return (T) attachments().put(type, data); }

    default <T> T setData(Supplier<AttachmentType<T>> type, T data) { return setData(type.get(), data); }
}
