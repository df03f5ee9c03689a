/*
 * Stand-in for the Ariver kernel's JSON helpers (outside SDK), on fastjson.
 */
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JSONUtils {
    /** The value under key, or defaultValue when the object or the value is missing. */
    public static Object getValue(JSONObject object, String key, Object defaultValue) {
        if (object == null || key == null) {
            return defaultValue;
        }
        Object value = object.get(key);
        return value == null ? defaultValue : value;
    }

    /** The text as a JSON object, or null when it is empty or not an object. */
    public static JSONObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            Object parsed = JSON.parse(text);
            return parsed instanceof JSONObject ? (JSONObject) parsed : null;
        } catch (Exception e) {
            return null;
        }
    }
}
