/*
 * Extracts query parameters from a URL by plain string splitting, without percent-decoding.
 * truncateUrlPage takes the text between the first and second "?", and both lookup methods split
 * it on "&" and then "="; a value keeps only the text up to its next "=", and any "#fragment"
 * stays in the last value.
 */
package com.iap.wallet.foundationlib.core.common.utils;

import java.util.HashMap;
import java.util.Map;

// 从URL中截取具体参数及参数值的工具类
public class UrlDomainUtils {
    public static final String TAG = "UrlDomainUtils";

    /**
     * 根据参数key从URL解析出对应参数的对应值
     */
    public static String findURLValue(String url, String key) {
        String queryString = truncateUrlPage(url);
        if (queryString == null) {
            return "";
        }
        String[] params = queryString.split("[&]");
        for (String param : params) {
            String keySet[] = param.split("[=]");
            // The first match wins and pieces without "=" are skipped; for "x?a=1&b&a=2" and key
            // "a" the result is "1".
            if (keySet.length > 1 && key.equals(keySet[0])) {
                return keySet[1];
            }
        }
        return "";
    }

    /**
     * 通过URL解析出对应的参数与参数值
     *
     * @return key value
     */
    public static Map<String, String> parseURLParams(String url) {
        Map<String, String> map = new HashMap<>();
        String queryString = truncateUrlPage(url);
        if (queryString == null) {
            return map;
        }
        String[] params = queryString.split("[&]");
        for (String param : params) {
            String keyset[] = param.split("[=]");
            if (keyset.length > 1) {
                // A repeated key keeps its last value, so "a=1&a=2" maps a to "2".
                map.put(keyset[0], keyset[1]);
            } else {
                if (!keyset[0].isEmpty()) {
                    map.put(keyset[0], "");
                }
            }
        }
        return map;
    }

    /**
     * 获取url中"?"之后的参数部分
     */
    public static String truncateUrlPage(String url) {
        url = url.trim();
        String strAllParam = null;
        String[] arrSplit = url.split("[?]");
        if (url.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }
}
