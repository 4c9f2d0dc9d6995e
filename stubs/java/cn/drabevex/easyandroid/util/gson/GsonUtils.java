// Stand-in for the maker's EasyAndroid library (not served anywhere): null-safe JSON reads.
package cn.drabevex.easyandroid.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * Each read gives the default for a null object, a missing key, a JSON null or a value of
 * another kind.
 */
public class GsonUtils {
    private static JsonElement primitive(JsonObject json, String key) {
        JsonElement element = json == null || key == null ? null : json.get(key);
        return element != null && element.isJsonPrimitive() ? element : null;
    }

    public static String get(JsonObject json, String key, String defaultValue) {
        JsonElement element = primitive(json, key);
        return element == null ? defaultValue : element.getAsString();
    }

    public static int get(JsonObject json, String key, int defaultValue) {
        try {
            JsonElement element = primitive(json, key);
            return element == null ? defaultValue : element.getAsInt();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static JsonObject getJsonObject(JsonObject json, String key) {
        JsonElement element = json == null ? null : json.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static JsonArray getJsonArray(JsonObject json, String key) {
        JsonElement element = json == null ? null : json.get(key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    /**
     * Null for empty or malformed text.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
