// Stand-in for Minecraft's DimensionArgument: a dimension id that must name a registered level.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public class DimensionArgument implements ArgumentType<ResourceLocation> {
    public static DimensionArgument dimension() { return new DimensionArgument(); }

    public ResourceLocation parse(String word) { return ResourceLocation.parse(word); }

    public static ServerLevel getDimension(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        ResourceLocation id = context.getArgument(name, ResourceLocation.class);
        ServerLevel level = context.getSource().getServer().getLevel(ResourceKey.create(Registries.DIMENSION, id));
        // The message is plain text here; Minecraft throws its translated invalid-dimension error.
        if (level == null)
            throw new CommandSyntaxException("Unknown dimension '" + id + "'");
        return level;
    }
}
