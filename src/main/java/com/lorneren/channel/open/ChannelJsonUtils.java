package com.lorneren.channel.open;

import com.lorneren.util.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json解析工具类
 */
public class ChannelJsonUtils {

    /**
     * 获取Json中int字段, 默认值为0
     *
     * @param obj JSON对象
     * @param key 键名
     * @return 如果不存在返回默认值0
     */
    public static int getInt(JSONObject obj, String key) {
        // A missing key gives 0, which cannot be told apart from a stored 0. Use the
        // three-argument overload with a sentinel when the difference matters.
        return getInt(obj, key, 0);
    }

    /**
     * 获取Json中int字段, 并设置自定义默认值
     *
     * @param obj          JSON对象
     * @param key          键名
     * @param defaultValue 默认值
     * @return 键对应的值, 或默认值
     */
    public static int getInt(JSONObject obj, String key, int defaultValue) {
        return JsonUtil.getInt(obj, key, defaultValue);
    }

    /**
     * 获取Json中long字段
     *
     * @param obj JSON对象
     * @param key 键名
     * @return 键对应的值
     */
    public static long getLong(JSONObject obj, String key) {
        // There is no default-value overload for long, float or array; what these return for a
        // missing key is decided by JsonUtil.
        return JsonUtil.getLong(obj, key);
    }


    /**
     * 获取Json中String字段, 默认值为null
     *
     * @param obj JSON对象
     * @param key 键名
     * @return 如果不存在返回默认值null
     */
    public static String getString(JSONObject obj, String key) {
        // A missing key gives null, so callers should check for it before using the value.
        return getString(obj, key, null);
    }

    /**
     * 获取Json中String字段, 并设置键不存在时的默认值
     *
     * @param obj          JSON对象
     * @param key          键名
     * @param defaultValue 默认值
     * @return 键对应的值, 或默认值
     */
    public static String getString(JSONObject obj, String key, String defaultValue) {
        return JsonUtil.getString(obj, key, defaultValue);
    }

    /**
     * 获取Json字符串中String字段
     *
     * @param json JSON字符串
     * @param key  键名
     * @return 键对应的值
     */
    public static String getString(String json, String key) {
        // This overload takes raw JSON text, so parsing happens on every call. When reading
        // several keys, parse once and use the JSONObject overloads.
        return JsonUtil.getString(json, key);
    }

    /**
     * 获取Json中String字段, 并设置键不存在时的默认值
     *
     * @param json         JSON字符串
     * @param key          键名
     * @param defaultValue 默认值
     * @return 键对应的值, 或默认值
     */
    public static String getString(String json, String key, String defaultValue) {
        return JsonUtil.getString(json, key, defaultValue);
    }

    /**
     * 获取JSON中float字段
     *
     * @param obj  JSON对象
     * @param name 键
     * @return 键对应的值
     */
    public static float getFloat(JSONObject obj, String name) {
        return JsonUtil.getFloat(obj, name);
    }

    /**
     * 获取JSON中字段索引指向的数组
     *
     * @param obj  JSON对象
     * @param name 键
     * @return 键对应的数组
     */
    public static JSONArray getJsonArray(JSONObject obj, String name) {
        return JsonUtil.getJsonArray(obj, name);
    }

    /**
     * map to jsonStr
     * <p>
     * {"a":"av"}
     */
    public static String mapToJsonStr(Map<String, String> map) {
        // The map is written as a flat object, for example {a=av} becomes {"a":"av"}.
        return JsonUtil.mapToJsonStr(map);
    }

    /**
     * json to map
     */
    public static HashMap<String, String> toHashMap(String json) {
        // The result maps strings to strings, so nested values do not keep their structure.
        return JsonUtil.toHashMap(json);
    }

    /**
     * This fills the caller's params map in place and returns nothing; existing entries may be
     * overwritten by keys of the same name.
     */
    public static void JsonToHashMap(JSONObject jsonObject, Map<String, Object> params) {
        JsonUtil.JsonToHashMap(jsonObject, params);
    }

    public static void JsonToHashMap(JSONArray jsonObject, List<Map<String, Object>> params, String... key) {
        JsonUtil.JsonToHashMap(jsonObject, params, key);
    }

    public static void JsonToHashMap(String key, Object o, Map<String, Object> params) {
        JsonUtil.JsonToHashMap(key, o, params);
    }
}
