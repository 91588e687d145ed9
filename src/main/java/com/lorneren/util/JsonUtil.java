/*
 * Reads typed values out of org.json objects and turns JSON into maps and back. The scalar getters
 * swallow every exception and return a default, so a missing key, a wrong type and a stored
 * default all look the same. The JsonToHashMap overloads call each other recursively: objects
 * become nested maps, arrays become lists of maps, and other values go through the three-argument
 * overload.
 */
package com.lorneren.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * Parses the text from getString. "42" gives 42, while "4.2", a missing key or a null json
	 * give 0.
	 */
	public static int getInt(JSONObject json, String key) {
		int value = 0;
		try {
			value = Integer.parseInt(json.getString(key));
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Same parsing as the two-argument getInt, but failures return defaultValue instead of 0.
	 */
	public static int getInt(JSONObject json, String key, int defaultValue) {
		try {
			return Integer.parseInt(json.getString(key));
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Same rules with Long.parseLong. "9000000000" parses here but would fall to 0 in getInt.
	 */
	public static long getLong(JSONObject json, String key) {
		long value = 0;
		try {
			value = Long.parseLong(json.getString(key));
		} catch (Exception e) {
		}
		return value;
	}

	public static String getString(JSONObject json, String key) {
		return getString(json, key, null);
	}

	/**
	 * Any exception, including a missing key or a null json, returns defaultValue.
	 */
	public static String getString(JSONObject json, String key, String defaultValue) {
		try {
			return json.getString(key);
		} catch (Exception e) {
			return defaultValue;
		}
	}


	public static String getString(String jsonString, String key) {
		return getString(jsonString, key, null);
	}

	/**
	 * Parses the whole text on every call. Malformed JSON returns defaultValue.
	 */
	public static String getString(String jsonString, String key, String defaultValue) {
		try {
			JSONObject json = new JSONObject(jsonString);
			return getString(json, key, defaultValue);
		}catch (JSONException e){
			return defaultValue;
		}
	}


	/**
	 * "1.5" gives 1.5f, and any failure gives 0.
	 */
	public static float getFloat(JSONObject json, String key) {
		float value = 0;
		try {
			value = Float.parseFloat(json.getString(key));
		} catch (Exception e) {
		}
		return value;
	}

	public static boolean getBoolean(JSONObject json, String key) {
		return getBoolean(json, key, false);
	}

	/**
	 * Returns defaultValue when the key is missing or its value can't be read as a boolean.
	 */
	public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
		boolean bo = defaultValue;
		try {
			bo = json.getBoolean(key);
		} catch (Exception e) {
		}
		return bo;
	}

	/**
	 * Returns null when the key is missing or does not hold an array.
	 */
	public static JSONArray getJsonArray(JSONObject json, String key) {
		JSONArray ja = null;
		try {
			ja = json.getJSONArray(key);
		} catch (Exception e) {
		}
		return ja;
	}


	/**
	 * A null map gives "" and an empty map gives "{}". Each key and value is wrapped in quotes as
	 * its text reads, so a null value becomes "null" in quotes. Entry order follows the map's
	 * iteration.
	 */
	public static String mapToJsonStr(Map<String, String> map) {
		if (map == null) {
			return "";
		}
		Set<String> keySet = map.keySet();
		StringBuilder sb = new StringBuilder();
		sb.append("{");

		Iterator<String> it = keySet.iterator();
		while (it.hasNext()) {
			String key = it.next();
			String value = map.get(key);

			sb.append("\"");
			sb.append(key);
			sb.append("\"");

			sb.append(":");

			sb.append("\"");
			sb.append(value);
			sb.append("\"");

			// Adds a comma only when another entry follows, so {a=1, b=2} gives {"a":"1","b":"2"}
			// with no trailing comma.
			if (it.hasNext()) {
				sb.append(",");
			}
		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Stores every value as the text from getString. On a parse error it returns whatever was
	 * collected before the error, which may be an empty map.
	 */
	public static HashMap<String, String> toHashMap(String jsonString) {
		HashMap<String, String> data = new HashMap<String, String>();
		// 将json字符串转换成jsonObject
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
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
	 * Fills the caller's map in place. A JSONException is printed and stops the loop, leaving the
	 * entries already added.
	 */
	public static void JsonToHashMap(JSONObject json, Map<String, Object> map) {
		try {
			Iterator<?> it = json.keys();
			while (it.hasNext()) {
				String name = (String) it.next();
				name = name.trim();
				// Nested maps and lists are stored under the trimmed key as is. Only scalar values
				// pass through the three-argument overload.
				if (json.get(name) instanceof JSONObject) {
					Map<String, Object> m = new HashMap<String, Object>();
					JSONObject jsonItem = (JSONObject) json.get(name);
					JsonToHashMap(jsonItem, m);
					map.put(name, m);
				} else if (json.get(name) instanceof JSONArray) {
					List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
					JSONArray jsonArray = (JSONArray) json.get(name);
					// Passes no extra strings, since the varargs parameter is not read.
					JsonToHashMap(jsonArray, l, new String[]{});
					map.put(name, l);
				} else {
					JsonToHashMap(name, json.get(name), map);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps only elements that are JSON objects. [{"a":1},2,"x"] adds a single map to the list.
	 */
	public static void JsonToHashMap(JSONArray jsonArray, List<Map<String, Object>> l, String... es) {
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				Object jsonImpl = jsonArray.get(i);
				if (jsonImpl instanceof JSONObject) {
					Map<String, Object> m = new HashMap<String, Object>();
					JSONObject j = (JSONObject) jsonArray.get(i);

					JsonToHashMap(j, m);
					l.add(m);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Both the key and any string value go through StringUtils.normalize before they are stored.
	 */
	public static void JsonToHashMap(String key, Object value, Map<String, Object> map) {
		String keyjson = StringUtils.normalize(key);
		if (value instanceof String) {
			map.put(keyjson, StringUtils.normalize((String) value));
		} else {
			// Values that are not strings, such as numbers, booleans or JSONObject.NULL, are
			// stored unchanged.
			map.put(keyjson, value);
		}
	}
}
