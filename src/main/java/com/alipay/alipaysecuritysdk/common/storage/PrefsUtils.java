/*
 * Thin wrappers over a private SharedPreferences file named by the caller: one writes a map of
 * strings in a single edit, and the other reads one string.
 */
package com.alipay.alipaysecuritysdk.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.alipaysecuritysdk.common.log.Logger;

import java.util.Map;

public final class PrefsUtils {
    /**
     * apply() queues the disk write, so write failures are not reported here.
     */
    public static void saveAll(Context context, String prefsName, Map<String, String> map) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        if (edit != null) {
            // A null map throws here, before anything is applied, and a null value passed to
            // putString removes that key.
            for (String key : map.keySet()) {
                edit.putString(key, map.get(key));
            }
            try {
                edit.apply();
            } catch (Throwable throwable) {
                Logger.error("SEC_SDK-apdid", throwable);
            }
        }
    }

    public static String getString(Context context, String prefsName, String key, String defaultValue) {
        // Returns defaultValue when the key is absent.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
