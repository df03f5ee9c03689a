/*
 * Reads typed values by key from the "iaps" section of the remote config belonging to a business
 * code, falling back to the caller's default when that section is missing or the key is absent or
 * cannot be converted. Each getter fetches the section again on every call, keeps no state, and
 * logs the value it hands back.
 */
package com.iap.wallet.foundationlib.core.common.utils;

import androidx.annotation.NonNull;

import com.iap.ac.android.common.config.ACConfig;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;

import org.json.JSONObject;

/**
 * Reads typed values from the "iaps" section of the remote config.
 */
public class AMCSUtils {
    public static final String TAG = FoundationConstants.tag("AMCSUtils");

    public static boolean getAMCSBoolean(
            @NonNull String bizCode,
            @NonNull String key,
            boolean defaultValue) {
        // A null section leaves result at defaultValue, so callers cannot tell a missing config
        // from a configured value equal to the default.
        JSONObject jsonConfig = ACConfig.getInstance(bizCode).getSectionConfig("iaps");
        boolean result = defaultValue;
        if (jsonConfig != null) {
            result = jsonConfig.optBoolean(key, defaultValue);
        }
        ACLog.d(TAG, "getAMCSBoolean configValue: " + result);
        return result;
    }

    public static int getAMCSInt(
            @NonNull String bizCode,
            @NonNull String key,
            int defaultValue) {
        JSONObject jsonConfig = ACConfig.getInstance(bizCode).getSectionConfig("iaps");
        int result = defaultValue;
        if (jsonConfig != null) {
            result = jsonConfig.optInt(key, defaultValue);
        }
        ACLog.d(TAG, "getAMCSInt configValue: " + result);
        return result;
    }

    public static String getAMCSString(
            @NonNull String bizCode,
            @NonNull String key,
            @NonNull String defaultValue) {
        JSONObject jsonConfig = ACConfig.getInstance(bizCode).getSectionConfig("iaps");
        String result = defaultValue;
        if (jsonConfig != null) {
            // optString turns non-string values into text, so a stored number 5 comes back as "5".
            result = jsonConfig.optString(key, defaultValue);
        }
        ACLog.d(TAG, String.format("getAMCSString configValue: key=%s,configValue=%s ,realValue=%s ", key, result, jsonConfig));
        return result;
    }
}
