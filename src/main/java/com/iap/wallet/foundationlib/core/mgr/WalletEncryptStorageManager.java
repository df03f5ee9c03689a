/*
 * Exposes the single ACSecurityData from WalletSecureStorage through save, fetch, delete and
 * clear. FoundationLibManager.init calls init on every run, and each call swaps in the security
 * data from the storage singleton. clear and delete are gated on mInitialized, while save and
 * fetch only check that the security data is non-null. Before the first init these calls return
 * false or null, or do nothing.
 */
package com.iap.wallet.foundationlib.core.mgr;

import android.content.Context;

import com.iap.ac.android.common.data.ACSecurityData;
import com.iap.wallet.foundationlib.storage.WalletSecureStorage;

public class WalletEncryptStorageManager {
    public static volatile WalletEncryptStorageManager mInstance;
    public ACSecurityData acSecurityData;
    public boolean mInitialized = false;

    public static WalletEncryptStorageManager getInstance() {
        if (mInstance == null) {
            synchronized (WalletEncryptStorageManager.class) {
                if (mInstance == null) {
                    mInstance = new WalletEncryptStorageManager();
                }
            }
        }
        return mInstance;
    }

    public void clear() {
        if (!mInitialized) {
            return;
        }

        acSecurityData.clear();
    }

    public boolean delete(String key) {
        if (!mInitialized) {
            return false;
        }

        return acSecurityData.delete(key);
    }

    public String fetch(String key) {
        ACSecurityData securityData = this.acSecurityData;
        if (securityData == null) {
            return null;
        }
        return securityData.get(key);
    }

    /**
     * The flag is lowered while the reference is replaced and raised again, all under this
     * instance's lock.
     */
    public void init(Context context) {
        synchronized (this) {
            mInitialized = false;
            acSecurityData = WalletSecureStorage.getInstance(context).getSecurityData();
            mInitialized = true;
        }
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public boolean save(String key, String value) {
        ACSecurityData securityData = this.acSecurityData;
        if (securityData == null) {
            return false;
        }
        return securityData.save(key, value);
    }
}
