// Stand-in for DataFixerUpper's Codec: turns a value into JSON and back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    JsonElement encode(A value);

    A decode(JsonElement json);

    Codec<Boolean> BOOL = new Codec<>() {
        public JsonElement encode(Boolean value) { return new JsonPrimitive(value); }

        public Boolean decode(JsonElement json) { return json.getAsBoolean(); }
    };
}
