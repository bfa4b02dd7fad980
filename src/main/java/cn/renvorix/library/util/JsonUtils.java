/*
 * Gson wrappers for parsing and writing JSON, merging two objects' JSON forms, and checking
 * whether text is one complete JSON value. Ordinary conversion uses gson, which leaves out null
 * fields; only the second argument of a merge goes through gsonWithNulls.
 */
package cn.renvorix.library.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    private final static Gson gson = new Gson();
    private final static Gson gsonWithNulls = new GsonBuilder()
            .serializeNulls()
            .create();

    private static JsonParser parser;

    public static <T> T fromJson(String json, Class<T> valueType) {
        return gson.fromJson(json, valueType);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return gson.toJson(value);
    }

    public static String toJsonMerged(Object value1, Object value2) {
        return gson.toJson(mergeJson(value1, value2));
    }

    public static List<String> parseStringList(String json) {
        return gson.fromJson(json, new TypeToken<List<String>>(){}.getType());
    }

    /**
     * Fields of value2 are added over value1, replacing same-named keys, and because value2 keeps
     * nulls an explicit null clears a value: {"a":1,"b":2} merged with {"b":null,"c":3} gives
     * {"a":1,"b":null,"c":3}. Two arrays are concatenated; any other pairing returns null.
     */
    private static JsonElement mergeJson(Object value1, Object value2) {
        JsonElement jsonElement1 = gson.toJsonTree(value1);
        JsonElement jsonElement2 = gsonWithNulls.toJsonTree(value2);
        JsonElement resultElement = null;
        if (jsonElement1.isJsonObject() && jsonElement2.isJsonObject()) {
            JsonObject result = jsonElement1.getAsJsonObject();
            for (Map.Entry<String, JsonElement> element : jsonElement2.getAsJsonObject().entrySet()) {
                result.add(element.getKey(), element.getValue());
            }
            resultElement = result;
        } else if (jsonElement1.isJsonArray() && jsonElement2.isJsonArray()) {
            JsonArray result = jsonElement1.getAsJsonArray();
            result.addAll(jsonElement2.getAsJsonArray());
            resultElement = result;
        }
        return resultElement;
    }

    /**
     * The JsonParser pass is lenient, so the strict JsonReader pass then rejects relaxed syntax
     * such as the unquoted name in {a:1}, and checking for END_DOCUMENT makes trailing content
     * fail. Malformed input surfaces as JsonParseException or IOException and yields false.
     */
    public static boolean isValidJson(String json) {
        if (parser == null) parser = new JsonParser();
        try {
            parser.parse(json);
            JsonReader reader = new JsonReader(new StringReader(json));
            gson.getAdapter(JsonElement.class).read(reader);
            return reader.peek() == JsonToken.END_DOCUMENT;
        } catch (JsonParseException | IOException ignored) {
            return false;
        }
    }
}
