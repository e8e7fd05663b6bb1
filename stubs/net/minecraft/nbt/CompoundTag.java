// Stand-in for Minecraft's CompoundTag: named strings, kept as a JSON object.
package net.minecraft.nbt;

import com.google.gson.JsonObject;

import java.util.Set;

public class CompoundTag implements Tag {
    private final JsonObject json;

    public CompoundTag() {
        this(new JsonObject());
    }

    public CompoundTag(JsonObject json) {
        this.json = json;
    }

    public void putString(String key, String value) { json.addProperty(key, value); }

    public String getString(String key) { return json.has(key) ? json.get(key).getAsString() : ""; }

    public Set<String> getAllKeys() { return json.keySet(); }

    public JsonObject toJson() { return json; }
}
