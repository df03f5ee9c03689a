package com.alipay.wp.login.spi;

import android.app.Application;

import com.iap.ac.android.biz.common.model.InitConfig;

/**
 * What the embedding host app hands the wallet: its current user, its init settings, its
 * Application and its signed trust-login credential. The host fills the fields; null means not
 * given.
 */
public class AclWalletSPIProviderImpl {

    public static volatile AclWalletSPIProviderImpl instance;

    public String mUserId;
    public InitConfig mInitConfig;
    public Application mApplication;
    public String mSignedCredential;

    public static AclWalletSPIProviderImpl getInstance() {
        if (instance == null) {
            synchronized (AclWalletSPIProviderImpl.class) {
                if (instance == null) {
                    instance = new AclWalletSPIProviderImpl();
                }
            }
        }
        return instance;
    }

    public String getUserId() {
        return mUserId;
    }

    public InitConfig getInitConfig() {
        return mInitConfig;
    }

    public Application getApplication() {
        return mApplication;
    }
}
