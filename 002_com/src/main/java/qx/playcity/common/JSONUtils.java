/*
 * Null-tolerant helpers over fastjson. The typed getters return a fallback when the object is null
 * or the key is absent: 0, false or "", or the caller's default in the overloads. A key that is
 * present is converted by fastjson, even if its value is null. Builders assemble small result
 * objects and serialise them through toObjectJSONString. Converters between strings, arrays,
 * objects and maps treat null input as empty.
 */
package qx.playcity.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSONUtils {

	/**
	 * containsKey is true for a key mapped to null, so in that case fastjson's getBooleanValue
	 * decides the result, not the false fallback.
	 */
	public static boolean getBool(JSONObject jsonObject, String key) {
		boolean value = false;

		if (jsonObject != null) {
			if (jsonObject.containsKey(key)) {
				value = jsonObject.getBooleanValue(key);
			}
		}

		return value;
	}

	/**
	 * Example: getBool(null, "k", true) returns true, and so does an object without "k".
	 */
	public static boolean getBool(JSONObject jsonObject, String key, boolean defaultValue) {
		boolean value = defaultValue;

		if (jsonObject != null) {
			if (jsonObject.containsKey(key)) {
				value = jsonObject.getBooleanValue(key);
			}
		}

		return value;
	}

	/**
	 * The int msg stays a JSON number: getCommonResult(0, 1) gives {"code":0,"msg":1}.
	 */
	public static String getCommonResult(int code, int msg) {
		JSONObject resultJsonObject = new JSONObject();

		resultJsonObject.put("code", code);
		resultJsonObject.put("msg", msg);

		String value = JSONUtils.toObjectJSONString(resultJsonObject);

		return value;
	}

	/**
	 * msg is nested as an object, e.g. getCommonResult(0, {"a":1}) gives {"code":0,"msg":{"a":1}}.
	 */
	public static String getCommonResult(int code, JSONObject msg) {
		JSONObject resultJsonObject = new JSONObject();

		resultJsonObject.put("code", code);
		resultJsonObject.put("msg", msg);

		String value = JSONUtils.toObjectJSONString(resultJsonObject);

		return value;
	}

	public static String getCommonResult(int code, String msg) {
		JSONObject resultJsonObject = new JSONObject();

		resultJsonObject.put("code", code);
		resultJsonObject.put("msg", msg);

		String value = JSONUtils.toObjectJSONString(resultJsonObject);

		return value;
	}

	public static double getDouble(JSONObject jsonObject, String key) {
		double value = 0;

		if (jsonObject != null) {
			if (jsonObject.containsKey(key)) {
				value = jsonObject.getDoubleValue(key);
			}
		}

		return value;
	}

	public static double getDouble(JSONObject jsonObject, String key, double defaultValue) {
		double value = defaultValue;

		if (jsonObject != null) {
			if (jsonObject.containsKey(key)) {
				value = jsonObject.getDoubleValue(key);
			}
		}

		return value;
	}

	public static String getEmptyArrayJSONString() {
		return "[]";
	}

	public static String getEmptyObjectJSONString() {
		return "{}";
	}

	/**
	 * Uses the key "message" instead of "msg" and adds no "result" flag, unlike
	 * getFailedJSONString.
	 */
	public static String getFailedH5ModeJSONString(int code, String message) {
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("code", code);
		jsonObject.put("message", message);

		String value = toObjectJSONString(jsonObject);

		return value;
	}

	/**
	 * Example: getFailedJSONString(2, "x") gives {"result":false,"code":2,"msg":"x"}.
	 */
	public static String getFailedJSONString(int code, String msg) {
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("result", false);
		jsonObject.put("code", code);
		jsonObject.put("msg", msg);

		return toObjectJSONString(jsonObject);
	}

	public static int getInt(JSONObject jsonObject, String key) {
		int value = 0;

		if (jsonObject != null) {
			if (jsonObject.containsKey(key)) {
				value = jsonObject.getIntValue(key);
			}
		}

		return value;
	}

	/**
	 * The default applies only when the object is null or the key is absent; a present key is
	 * converted by fastjson's getIntValue.
	 */
	public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
		int value = defaultValue;

		if (jsonObject != null) {
			if (jsonObject.containsKey(key)) {
				value = jsonObject.getIntValue(key);
			}
		}

		return value;
	}

	/**
	 * Has no default-value overload; the fallback is always 0.
	 */
	public static long getLong(JSONObject jsonObject, String key) {
		long value = 0;

		if (jsonObject != null) {
			if (jsonObject.containsKey(key)) {
				value = jsonObject.getLongValue(key);
			}
		}

		return value;
	}

	/**
	 * A key that is present but mapped to null returns what fastjson's getString gives for it, not
	 * the "" fallback.
	 */
	public static String getString(JSONObject jsonObject, String key) {
		String value = "";

		if (jsonObject != null) {
			if (jsonObject.containsKey(key)) {
				value = jsonObject.getString(key);
			}
		}

		return value;
	}

	public static String getString(JSONObject jsonObject, String key, String defaultValue) {
		String value = defaultValue;

		if (jsonObject != null) {
			if (jsonObject.containsKey(key)) {
				value = jsonObject.getString(key);
			}
		}

		return value;
	}

	public static String getSuccessJSONString() {
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("result", true);

		return toObjectJSONString(jsonObject);
	}

	/**
	 * A null string gives a new empty array; any other text goes to fastjson's parser.
	 */
	public static JSONArray toArray(String value) {
		if (value == null) {
			return new JSONArray();
		}

		return JSON.parseArray(value);
	}

	public static String toArrayJSONString(JSONArray jsonArray) {
		if (jsonArray == null) {
			return getEmptyArrayJSONString();
		}

		return jsonArray.toString();
	}

	/**
	 * Needs a non-null array; each element is converted with getIntValue, in the same order.
	 */
	public static int[] toIntArray(JSONArray jsonArray) {
		int[] value = new int[jsonArray.size()];
		for (int i = 0; i < jsonArray.size(); i++) {
			value[i] = jsonArray.getIntValue(i);
		}

		return value;
	}

	public static List<Object> toList(JSONArray jsonArray) {
		if (jsonArray == null) {
			return new ArrayList<>();
		}

		return jsonArray.toJavaList(Object.class);
	}

	/**
	 * A null object gives a new empty HashMap.
	 */
	public static Map<String, Object> toMap(JSONObject jsonObject) {
		if (jsonObject == null) {
			return new HashMap<>();
		}

		return jsonObject.toJavaObject(Map.class);
	}

	/**
	 * Parses the text as a JSON object and converts it to a Map; only null input gets the
	 * empty-map shortcut.
	 */
	public static Map<String, Object> toMap(String value) {
		if (value == null) {
			return new HashMap<>();
		}

		return JSONObject.parseObject(value).toJavaObject(Map.class);
	}

	public static JSONObject toObject(String value) {
		if (value == null) {
			return new JSONObject();
		}

		return JSON.parseObject(value);
	}

	public static String toObjectJSONString(JSONObject jsonObject) {
		if (jsonObject == null) {
			return getEmptyObjectJSONString();
		}

		return jsonObject.toJSONString();
	}

	/**
	 * The map is serialised, parsed back into a JSONObject and serialised again, so its output
	 * goes through the same toObjectJSONString path as the other results.
	 */
	public static String toObjectJSONStringFromMap(Map<String, Object> map) {
		if (map == null) {
			return getEmptyObjectJSONString();
		}

		return toObjectJSONString(JSONObject.parseObject(JSON.toJSONString(map)));
	}
}
