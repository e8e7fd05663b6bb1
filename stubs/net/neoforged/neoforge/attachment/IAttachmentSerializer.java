// Stand-in for NeoForge's IAttachmentSerializer: writes an attachment to a tag and reads it back.
package net.neoforged.neoforge.attachment;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;

public interface IAttachmentSerializer<S extends Tag, T> {
    T read(IAttachmentHolder holder, S tag, HolderLookup.Provider provider);

    @Nullable
    S write(T attachment, HolderLookup.Provider provider);
}
