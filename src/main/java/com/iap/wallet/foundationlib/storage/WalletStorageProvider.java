/*
 * Stores plain string pairs in a private SharedPreferences file named "wallet_sp" plus the biz
 * type. Each operation is synchronized on the instance. An empty key or any exception becomes a
 * false or null result instead of being thrown.
 */
package com.iap.wallet.foundationlib.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;

public class WalletStorageProvider {
    public static final String TAG = FoundationConstants.tag("WalletStorageProvider");
    public SharedPreferences preferences;

    /**
     * A null context or empty biz type leaves preferences null. Every later call then throws
     * NullPointerException inside its try, which is caught, so save, delete and clear return false
     * and fetch returns null.
     */
    public WalletStorageProvider(@NonNull Context context, @NonNull String bizType) {
        if (context == null) {
            ACLog.e(TAG, "WalletStorageProvider, Context should not be null");
            return;
        }

        if (TextUtils.isEmpty(bizType)) {
            ACLog.e(TAG, "WalletStorageProvider, bizType should not be null");
            return;
        }

        preferences = context.getSharedPreferences("wallet_sp" + bizType, Context.MODE_PRIVATE);
    }

    public synchronized boolean save(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            ACLog.e(TAG, "WalletStorageProvider, key should not be null, save fail for key: " + key + ", value: " + value);
            return false;
        }
        try {
            // apply() updates memory and writes to disk in the background, so true does not mean
            // the value is on disk yet. SharedPreferences treats a null value as removing the key.
            preferences.edit().putString(key, value).apply();
        } catch (Exception e) {
            ACLog.e(TAG, "WalletStorageProvider, save exception: " + e);
            return false;
        }
        return true;
    }

    public synchronized String fetch(String key) {
        if (TextUtils.isEmpty(key)) {
            ACLog.e(TAG, "WalletStorageProvider, fetch, key should not be null, return null");
            return null;
        }
        try {
            // An absent key returns null here. A stored value that is not a string makes getString
            // throw ClassCastException, which is caught and also returns null.
            if (!preferences.contains(key)) {
                ACLog.e(TAG, "WalletStorageProvider, fetch, value of key " + key + " does not exist, return null");
                return null;
            }
            return preferences.getString(key, "");
        } catch (Exception e) {
            ACLog.e(TAG, "WalletStorageProvider, fetch exception: " + e);
            return null;
        }
    }

    public synchronized boolean delete(String key) {
        if (TextUtils.isEmpty(key)) {
            ACLog.e(TAG, "WalletStorageProvider, delete, key should not be null, delete failed.");
            return false;
        }
        try {
            preferences.edit().remove(key).apply();
        } catch (Exception e) {
            ACLog.e(TAG, "WalletStorageProvider, delete exception: " + e);
            return false;
        }
        return true;
    }

    public synchronized boolean clear() {
        try {
            preferences.edit().clear().apply();
        } catch (Exception e) {
            ACLog.e(TAG, "WalletStorageProvider, clear exception: " + e);
            return false;
        }
        return true;
    }
}
