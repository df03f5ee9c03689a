/*
 * Stand-in for the iap "ac" remote config service (outside SDK): serves the sections that the
 * config service would send from the classpath file ac_config.json (stubs/resources).
 */
package com.iap.ac.android.common.config;

import com.iap.ac.android.common.log.ACLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ACConfig {
    private static final String TAG = "ACConfig";
    private static final String CONFIG_FILE = "ac_config.json";
    private static final Map<String, ACConfig> sInstances = new ConcurrentHashMap<>();

    private final JSONObject mSections;

    private ACConfig(JSONObject sections) {
        mSections = sections;
    }

    public static ACConfig getInstance(String bizCode) {
        String key = bizCode == null ? "" : bizCode;
        ACConfig config = sInstances.get(key);
        if (config == null) {
            synchronized (ACConfig.class) {
                config = sInstances.get(key);
                if (config == null) {
                    config = new ACConfig(load());
                    sInstances.put(key, config);
                }
            }
        }
        return config;
    }

    /** The section as the service sent it (one object per bizCode, shared by all readers), or null. */
    public JSONObject getSectionConfig(String section) {
        return mSections.optJSONObject(section);
    }

    private static JSONObject load() {
        try (InputStream in = ACConfig.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
            if (in == null) {
                ACLog.e(TAG, CONFIG_FILE + " not found");
                return new JSONObject();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            ACLog.e(TAG, "load " + CONFIG_FILE + " failed: " + e);
            return new JSONObject();
        }
    }
}
