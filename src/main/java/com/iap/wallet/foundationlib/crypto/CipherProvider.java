/*
 * Encrypts and decrypts strings through CipherUtils with a key that is loaded on first use. The
 * key is read from SecureStore. When none is stored, a new 32-byte random key is Base64-encoded
 * and saved there, so later runs read the same key.
 */
package com.iap.wallet.foundationlib.crypto;

import android.content.Context;
import android.util.Base64;

import com.alipay.alipaysecuritysdk.common.crypto.CipherUtils;
import com.alipay.alipaysecuritysdk.common.storage.SecureStore;
import com.alipay.alipaysecuritysdk.common.util.StringUtils;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;

import java.security.SecureRandom;

/**
 * Reversible encryption of the wallet's stored values with a random key made once per install.
 * The key itself is kept in SecureStore. Failures give null.
 */
public class CipherProvider {
    public static final String TAG = FoundationConstants.tag("CipherProvider");
    private static final String KEY_PREFS = "wallet_sp_cipher";
    private static final String KEY_NAME = "wallet_data_key";

    private final Context mContext;
    /**
     * Cached after the first getKey call and held for the provider's lifetime, so a key changed in
     * SecureStore afterwards is not seen by this instance.
     */
    private String mKey;

    public CipherProvider(Context context) {
        mContext = context;
    }

    public String encrypt(String input) {
        try {
            return CipherUtils.encrypt(getKey(), input);
        } catch (Throwable t) {
            ACLog.e(TAG, "encrypt failed: " + t);
            return null;
        }
    }

    public String decrypt(String input) {
        try {
            return CipherUtils.decrypt(getKey(), input);
        } catch (Throwable t) {
            ACLog.e(TAG, "decrypt failed: " + t);
            return null;
        }
    }

    /**
     * Synchronized so that two first calls on different threads cannot each create and save a
     * different key. Otherwise data encrypted under the first key would become unreadable.
     */
    private synchronized String getKey() {
        if (mKey == null) {
            String key = SecureStore.readSecret(mContext, KEY_PREFS, KEY_NAME);
            if (StringUtils.isEmpty(key)) {
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                // NO_WRAP keeps the 32 bytes as one 44-character string with no line break.
                key = Base64.encodeToString(bytes, Base64.NO_WRAP);
                SecureStore.saveSecret(mContext, KEY_PREFS, KEY_NAME, key);
            }
            mKey = key;
        }
        return mKey;
    }
}
