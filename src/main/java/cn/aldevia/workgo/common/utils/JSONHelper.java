package cn.aldevia.workgo.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson helpers: each returns null when the input does not parse.
 */
public class JSONHelper {

    private static final String TAG = "JSONHelper";
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            LogUtil.e(TAG, "fromJson: " + e);
            return null;
        }
    }

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            LogUtil.e(TAG, "fromJson: " + e);
            return null;
        }
    }

    public static <T> T fromJson(JsonElement json, Type type, JsonDeserializer<T> deserializer) {
        try {
            return new GsonBuilder().registerTypeAdapter(type, deserializer).create().fromJson(json, type);
        } catch (Exception e) {
            LogUtil.e(TAG, "fromJson: " + e);
            return null;
        }
    }

    /**
     * listType is the whole list type; memberName picks a member of the object, null the element
     * itself.
     */
    public static <T> List<T> getList(JsonElement json, String memberName, Type listType) {
        try {
            JsonElement element = memberName == null ? json : json.getAsJsonObject().get(memberName);
            return GSON.fromJson(element, listType);
        } catch (Exception e) {
            LogUtil.e(TAG, "getList: " + e);
            return null;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
