/*
 * Joins a cipher and a SharedPreferences store into one ACSecurityData. The instance passes itself
 * as both the encrypt and the storage implementation. encrypt and decrypt go to CipherProvider,
 * while get, save, delete and clear go to WalletStorageProvider under the biz type
 * "WalletManagerSecData".
 */
package com.iap.wallet.foundationlib.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.iap.ac.android.common.data.ACSecurityData;
import com.iap.ac.android.common.data.IDataEncrypt;
import com.iap.ac.android.common.data.IDataStorage;
import com.iap.wallet.foundationlib.crypto.CipherProvider;

public class WalletSecureStorage implements IDataEncrypt, IDataStorage {
    public static volatile WalletSecureStorage instance;
    public CipherProvider cipherProvider;
    public WalletStorageProvider storageProvider;
    public ACSecurityData securityData;

    public WalletSecureStorage(Context context) {
        this.cipherProvider = new CipherProvider(context);
        this.storageProvider = new WalletStorageProvider(context, "WalletManagerSecData");
        // Both providers are assigned first, because this object, whose methods use them, is what
        // gets passed in here.
        this.securityData = ACSecurityData.newInstance(this, this);
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static WalletSecureStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (WalletSecureStorage.class) {
                if (instance == null) {
                    instance = new WalletSecureStorage(context);
                }
            }
        }

        return instance;
    }

    @Override
    public boolean clear() {
        return this.storageProvider.clear();
    }

    @Override
    public String decrypt(@NonNull String input) {
        return this.cipherProvider.decrypt(input);
    }

    @Override
    public boolean delete(String key) {
        return this.storageProvider.delete(key);
    }

    @Override
    public String encrypt(@NonNull String input) {
        return this.cipherProvider.encrypt(input);
    }

    @Override
    public String get(String key) {
        return this.storageProvider.fetch(key);
    }

    @Override
    public boolean save(String key, String value) {
        return this.storageProvider.save(key, value);
    }

    public ACSecurityData getSecurityData() {
        synchronized (this) {
            return securityData;
        }
    }
}
