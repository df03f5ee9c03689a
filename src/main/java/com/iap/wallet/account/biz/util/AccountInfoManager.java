/*
 * Keeps the current account identifiers in one process-wide instance, backed by encrypted
 * key-value storage. get() lazily fills an in-memory copy from storage on first use; save() merges
 * non-empty fields into that copy if it is loaded, then writes each non-empty field to storage;
 * clear() drops the copy and blanks every stored key. The three public operations are synchronized
 * on the instance, so the cache and storage change together.
 */
package com.iap.wallet.account.biz.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.model.AccountInfo;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;

public class AccountInfoManager {
    public static final String TAG = AccountUtil.tag("AccountInfoManager");
    public AccountInfo mAccountInfo;

    /**
     * The holder class is loaded on the first getInstance call, giving a lazily created single
     * instance without explicit locking.
     */
    public static class InstanceHolder {
        public static final AccountInfoManager instance = new AccountInfoManager();
    }

    public static AccountInfoManager getInstance() {
        return InstanceHolder.instance;
    }

    private AccountInfoManager() {
    }

    private String get(String key) {
        return WalletEncryptStorageManager.getInstance().fetch(key);
    }

    private void save(String key, String value) {
        WalletEncryptStorageManager.getInstance().save(key, value);
    }

    /**
     * Null or empty values are skipped, so a partial AccountInfo never erases a field already
     * stored.
     */
    private void saveNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            save(key, value);
        }
    }

    public synchronized void clear() {
        mAccountInfo = null;
        // Keys are overwritten with empty strings rather than removed.
        save(Constants.KEY_OPEN_ID, "");
        save(Constants.KEY_CLIENT_KEY, "");
        save(Constants.KEY_WALLET_ID, "");
        save(Constants.KEY_LOGIN_ID, "");
        save(Constants.KEY_COUNTRY_CODE, "");
    }

    @NonNull
    public synchronized AccountInfo get() {
        // Only the first call after construction or clear() reads storage; later calls return the
        // same object, so every caller shares it and can change it.
        if (mAccountInfo == null) {
            ACLog.d(TAG, "Get account info, memory cache is null, read from file cache");
            mAccountInfo = new AccountInfo();
            mAccountInfo.openId = get(Constants.KEY_OPEN_ID);
            mAccountInfo.clientKey = get(Constants.KEY_CLIENT_KEY);
            mAccountInfo.walletId = get(Constants.KEY_WALLET_ID);
            mAccountInfo.loginId = get(Constants.KEY_LOGIN_ID);
            mAccountInfo.countryCode = get(Constants.KEY_COUNTRY_CODE);
        }
        ACLog.d(TAG, "Get account info: " + mAccountInfo);
        return mAccountInfo;
    }

    public synchronized void save(@NonNull AccountInfo accountInfo) {
        ACLog.d(TAG, "Save account info, parameter: " + accountInfo + ", current memory cache: " + mAccountInfo);
        // When nothing is cached yet, the argument itself is not cached; the next get() rebuilds
        // the copy from storage, which by then holds the new values.
        if (mAccountInfo != null) {
            //merge
            if (!TextUtils.isEmpty(accountInfo.openId)) {
                mAccountInfo.openId = accountInfo.openId;
            }
            if (!TextUtils.isEmpty(accountInfo.clientKey)) {
                mAccountInfo.clientKey = accountInfo.clientKey;
            }
            if (!TextUtils.isEmpty(accountInfo.walletId)) {
                mAccountInfo.walletId = accountInfo.walletId;
            }
            if (!TextUtils.isEmpty(accountInfo.loginId)) {
                mAccountInfo.loginId = accountInfo.loginId;
            }
            if (!TextUtils.isEmpty(accountInfo.countryCode)) {
                mAccountInfo.countryCode = accountInfo.countryCode;
            }
            ACLog.d(TAG, "Save account info, memory cache after saving: " + mAccountInfo);
        } else {
            ACLog.d(TAG, "Save account info, memory cache is null");
        }

        saveNotEmpty(Constants.KEY_OPEN_ID, accountInfo.openId);
        saveNotEmpty(Constants.KEY_CLIENT_KEY, accountInfo.clientKey);
        saveNotEmpty(Constants.KEY_WALLET_ID, accountInfo.walletId);
        saveNotEmpty(Constants.KEY_LOGIN_ID, accountInfo.loginId);
        saveNotEmpty(Constants.KEY_COUNTRY_CODE, accountInfo.countryCode);
    }
}
