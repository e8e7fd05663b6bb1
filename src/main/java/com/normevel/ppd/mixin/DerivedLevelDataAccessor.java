/*
 * Mixin-generated getters read the world data and wrapped server level data fields of a
 * DerivedLevelData instance that is cast to this interface.
 */
package com.normevel.ppd.mixin;

import net.minecraft.world.level.storage.DerivedLevelData;
import net.minecraft.world.level.storage.ServerLevelData;
import net.minecraft.world.level.storage.WorldData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(DerivedLevelData.class)
public interface DerivedLevelDataAccessor {

    @Accessor
    WorldData getWorldData();

    @Accessor
    ServerLevelData getWrapped();
}
