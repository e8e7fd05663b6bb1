// Stand-in for Minecraft's DensityFunction: a value at each block position, solid where positive.
package net.minecraft.world.level.levelgen;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.KeyDispatchDataCodec;

/**
 * Declares only compute, the value range and the codec, unlike Minecraft's interface, which also
 * has fillArray and mapAll; fromJson has no Minecraft counterpart.
 */
public interface DensityFunction {
    double compute(FunctionContext context);

    double minValue();

    double maxValue();

    KeyDispatchDataCodec<? extends DensityFunction> codec();

    /** Reads a function through the codec registered for its "type". */
    static DensityFunction fromJson(JsonObject json) {
        ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
        MapCodec<? extends DensityFunction> codec = BuiltInRegistries.get(Registries.DENSITY_FUNCTION_TYPE).get(type);
        if (codec == null)
            throw new IllegalArgumentException("Unknown density function type " + type);
        return codec.decode(json);
    }

    interface FunctionContext {
        int blockX();

        int blockY();

        int blockZ();
    }

    record SinglePointContext(int blockX, int blockY, int blockZ) implements FunctionContext {
    }

    interface SimpleFunction extends DensityFunction {
    }
}
