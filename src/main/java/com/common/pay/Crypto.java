/*
 * A Gson deserializer for Object that turns any JSON tree into nested LinkedHashMap, ArrayList,
 * Boolean, Number and String values by recursing through read. Object keys keep their order, and
 * JSON null becomes Java null at any depth.
 */
package com.common.pay;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into plain maps and lists for the request parameters. Numbers keep the text they
 * were written with, so 1 stays "1" where Gson's default would make it 1.0.
 */
public class Crypto implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return read(json);
    }

    /**
     * Recursion depth equals the nesting depth of the JSON; each object or array gets a new
     * container filled element by element.
     */
    private Object read(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            JsonObject object = json.getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                map.put(entry.getKey(), read(entry.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            JsonArray array = json.getAsJsonArray();
            for (JsonElement element : array) {
                list.add(read(element));
            }
            return list;
        }
        // Only primitives remain at this point. Booleans and numbers are checked first, so only
        // JSON strings reach getAsString: "1" stays a String, while 1 comes back as a Number.
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            // Returned as the Number Gson holds, without narrowing to Integer or Double.
            return primitive.getAsNumber();
        }
        return primitive.getAsString();
    }
}
