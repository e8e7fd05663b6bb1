/*
 * Lets code swap the level data that a Level instance holds after it has been constructed.
 */
package com.normevel.ppd.mixin;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.WritableLevelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Level.class)
public interface LevelAccessor {

    @Accessor
    @Mutable
    void setLevelData(WritableLevelData levelData);
}
