/*
 * Static helpers that read typed values from org.json objects and convert between JSON text, maps
 * and lists. Each typed getter has a two-argument form that passes a zero, false or empty-string
 * default to a three-argument form. That form swallows every exception and returns the caller's
 * default instead. The three JsonToHashMap overloads make up one recursion: the object form hands
 * nested objects back to itself, arrays to the array form and other values to the scalar form,
 * filling caller-supplied containers in place.
 */
package com.ew.intl.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static int getInt(final JSONObject jsonRootObj, final String key) {
        return getInt(jsonRootObj, key, 0);
    }

    /**
     * Reads the value through getString, then parses it. A missing key, a value that can't be read
     * as a string, or text that is not a whole number in int range all fall back to defaultValue.
     * For example "42" gives 42, while "4.2" or "3000000000" gives the default.
     */
    public static int getInt(final JSONObject jsonRootObj, final String key, final int defaultValue) {
        int result = defaultValue;
        try {
            String score = jsonRootObj.getString(key);
            result = Integer.parseInt(score);
        } catch (Exception e) {
        }
        return result;
    }

    public static long getLong(final JSONObject jsonRootObj, final String key) {
        return getLong(jsonRootObj, key, 0L);
    }

    /**
     * Uses the same lookup-then-parse path as getInt but with long range; a fractional value such
     * as "7.5" still returns the default.
     */
    public static long getLong(final JSONObject jsonRootObj, final String key, final long defaultValue) {
        long result = defaultValue;
        try {
            String s = jsonRootObj.getString(key);
            result = Long.parseLong(s);
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean getBoolean(final JSONObject jsonRootObj, final String key) {
        return getBoolean(jsonRootObj, key, false);
    }

    /**
     * Unlike the numeric getters, this uses the library's own boolean conversion rather than
     * parsing text; a missing or non-boolean value yields the default.
     */
    public static boolean getBoolean(final JSONObject jsonRootObj, final String key, final boolean defaultValue) {
        boolean result = defaultValue;
        try {
            result = jsonRootObj.getBoolean(key);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    public static String getString(final JSONObject jsonRootObj, final String key) {
        return getString(jsonRootObj, key, "");
    }

    public static String getString(final JSONObject jsonRootObj, final String key, final String defaultValue) {

        String result = defaultValue;
        try {
            result = jsonRootObj.getString(key);
        } catch (Exception e) {
        }
        return result;
    }


    public static float getFloat(final JSONObject jsonRootObj, final String key) {
        return getFloat(jsonRootObj, key, 0.0F);
    }

    /**
     * Parses the text form with Float.parseFloat; unparsable text or a missing key returns
     * defaultValue.
     */
    public static float getFloat(final JSONObject jsonRootObj, final String key,
                                 final float defaultValue) {
        float result = defaultValue;
        try {
            String s = jsonRootObj.getString(key);
            result = Float.parseFloat(s);
        } catch (Exception e) {
        }
        return result;
    }


    public static double getDouble(final JSONObject jsonRootObj, final String key) {
        return getDouble(jsonRootObj, key, 0.0);
    }

    public static double getDouble(final JSONObject jsonRootObj, final String key,
                                   final double defaultValue) {
        double result = defaultValue;
        try {
            String s = jsonRootObj.getString(key);
            result = Double.parseDouble(s);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取json数组
     */
    public static JSONArray getJsonArray(final JSONObject jsonRootObj, final String key) {

        // Stays null when the key is missing or not an array, so callers must check for null
        // before use.
        JSONArray array = null;
        try {
            array = jsonRootObj.getJSONArray(key);
        } catch (Exception e) {
        }
        return array;
    }


    /**
     * Builds the object text by hand with every value quoted, so {count=3} becomes {"count":"3"}.
     * An empty map gives {}, but a null map gives an empty string. Pairs follow the map's own key
     * iteration order.
     */
    public static String mapToJsonStr(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        Set<String> keys = map.keySet();
        StringBuilder sb = new StringBuilder();
        sb.append("{");

        for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
            String name = it.next();
            String value = map.get(name);
            sb.append("\"");
            sb.append(name);
            sb.append("\"");
            sb.append(":");
            sb.append("\"");
            sb.append(value);
            sb.append("\"");
            // Peeks at the iterator so that a comma is written only between pairs, never after the
            // last one.
            if (it.hasNext()) {
                sb.append(",");
            }
        }
        sb.append("}");
        return sb.toString();
    }


    /**
     * @param JsonStr 指json字符串
     * @return 返回一个Map
     */
    public static HashMap<String, String> toHashMap(String JsonStr) {
        // Created before parsing, so a JSONException still returns a map: empty if the text can't
        // be parsed, or holding the pairs read before the failure.
        HashMap<String, String> data = new HashMap<String, String>();
        // 将json字符串转换成jsonObject
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(JsonStr);
            Iterator it = jsonObject.keys();

            // 遍历jsonObject数据，添加到Map对象
            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                String value = jsonObject.getString(key);
                data.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * json转成hashmap
     */
    public static void JsonToHashMap(JSONObject oldJson, Map<String, Object> jsonMap) {
        // Any JSONException is printed and ends the walk, leaving jsonMap with only the keys
        // handled so far.
        try {
            Iterator it = oldJson.keys();
            String str = "";
            while (it.hasNext()) {
                str = it.next().toString().trim();

                //如果只递归 json对象类型
                if (oldJson.get(str) instanceof JSONObject) {

                    //嵌套Map递归处理
                    Map<String, Object> map = new HashMap<>();
                    // The nested map is filled recursively before it is stored under the key, so
                    // the result mirrors the JSON nesting depth.
                    JsonToHashMap((JSONObject) oldJson.get(str), map);
                    jsonMap.put(str, map);
                    //如果只递归 json数组类型
                } else if (oldJson.get(str) instanceof JSONArray) {
                    //嵌套集合递归处理
                    List<Map<String, Object>> list = new ArrayList<>();
                    JsonToHashMap((JSONArray) oldJson.get(str), list);
                    jsonMap.put(str, list);

                } else {
                    //普通数据类型递归
                    JsonToHashMap(str, oldJson.get(str), jsonMap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * json数组转换为List
     */
    public static void JsonToHashMap(JSONArray jsonArray, List<Map<String, Object>> arrayList, String... tagEndStr) {
        try {
            //循环取Json对象 递归重新分配处理
            for (int i = 0; i < jsonArray.length(); i++) {

                // Only elements that are JSON objects are kept; strings, numbers and nested arrays
                // are skipped, so [{"a":1},5] yields a one-element list.
                if (jsonArray.get(i) instanceof JSONObject) {
                    Map<String, Object> map = new HashMap<>();
                    JsonToHashMap((JSONObject) jsonArray.get(i), map);
                    arrayList.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * json普通类型 温柔转换
     */
    public static void JsonToHashMap(String key, Object value, Map<String, Object> map) {
        // Both the key and any string value pass through StringUtils.normalize; numbers, booleans
        // and other values are stored unchanged.
        key = StringUtils.normalize(key);
        if (value instanceof String) {
            map.put(key, StringUtils.normalize((String) value));
        } else {
            map.put(key, value);
        }
    }




}
