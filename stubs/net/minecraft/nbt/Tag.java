// Stand-in for Minecraft's Tag: saved data, kept here as JSON.
package net.minecraft.nbt;

import com.google.gson.JsonElement;

public interface Tag {
    JsonElement toJson();
}
