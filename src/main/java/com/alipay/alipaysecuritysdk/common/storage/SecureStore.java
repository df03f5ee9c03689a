/*
 * Stores single string values encrypted in a named SharedPreferences file and reads them back
 * decrypted, using the key from CipherUtils.getKey for both steps. Both methods are synchronized
 * on the class, so reads and writes in one process do not interleave.
 */
package com.alipay.alipaysecuritysdk.common.storage;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.crypto.CipherUtils;
import com.alipay.alipaysecuritysdk.common.log.Logger;
import com.alipay.alipaysecuritysdk.common.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class SecureStore {

    public static synchronized String readSecret(Context context, String prefsName, String key) {
        // Invalid arguments give null, as do a missing or empty stored value and any failure in
        // reading or decrypting.
        if (context == null || StringUtils.isEmpty(prefsName) || StringUtils.isEmpty(key)) {
            return null;
        }
        try {
            // The empty default lets a missing key take the same path as an empty stored value.
            String stored = PrefsUtils.getString(context, prefsName, key, "");
            if (!StringUtils.isEmpty(stored)) {
                return CipherUtils.decrypt(CipherUtils.getKey(), stored);
            }
            return null;
        } catch (Throwable throwable) {
            Logger.error("SEC_SDK-tool", throwable);
            return null;
        }
    }

    public static synchronized void saveSecret(Context context, String prefsName, String key, String value) {
        // Invalid arguments make this a silent no-op, and failures in encrypting or storing are
        // only logged.
        if (!StringUtils.isEmpty(prefsName)) {
            if (!StringUtils.isEmpty(key) && context != null) {
                try {
                    String encrypted = CipherUtils.encrypt(CipherUtils.getKey(), value);

                    Map<String, String> hashMap = new HashMap<>(1);
                    hashMap.put(key, encrypted);

                    // Only this key is written, and other entries in the same file are left as
                    // they are.
                    PrefsUtils.saveAll(context, prefsName, hashMap);
                } catch (Throwable throwable) {
                    Logger.error("SEC_SDK-tool", throwable);
                }
            }
        }
    }
}
