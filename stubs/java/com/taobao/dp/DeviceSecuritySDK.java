/*
 * Stand-in for the device security (umid) SDK (outside SDK): a device token made once per
 * install and kept in this app's private preferences.
 */
package com.taobao.dp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceSecuritySDK {
    private static final String PREFS_NAME = "device_security_sdk";
    private static final String KEY_TOKEN = "umid_token";
    private static volatile DeviceSecuritySDK sInstance;

    private final SharedPreferences mPrefs;
    private OnlineHost mOnlineHost = OnlineHost.USA;

    private DeviceSecuritySDK(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static DeviceSecuritySDK getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeviceSecuritySDK.class) {
                if (sInstance == null) {
                    sInstance = new DeviceSecuritySDK(context);
                }
            }
        }
        return sInstance;
    }

    public void setOnlineHost(OnlineHost onlineHost) {
        mOnlineHost = onlineHost;
    }

    /** Makes the token now; the app key, env and listener (may be null) are not used here. */
    public void initSync(String appKey, int env, Object listener) {
        getSecurityToken();
    }

    public synchronized String getSecurityToken() {
        String token = mPrefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
