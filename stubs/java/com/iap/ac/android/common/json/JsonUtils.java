/*
 * Stand-in for the iap "ac" JSON helper (outside SDK), on fastjson.
 */
package com.iap.ac.android.common.json;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

public class JsonUtils {
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(JSONObject json, Class<T> cls) {
        return json == null ? null : JSON.parseObject(json.toString(), cls);
    }
}
