package com.lazada.android.wallet.core.spiprovider;

import android.app.Application;

import com.alipay.iap.android.wallet.acl.WalletSPIProvider;
import com.iap.ac.android.biz.common.model.AcCallback;
import com.iap.ac.android.biz.common.model.InitConfig;
import com.iap.ac.android.biz.common.model.auth.TrustLoginInfo;

/**
 * The marketplace host app's SPI provider (host code, supplied here by the example): the wallet
 * loads it by this name and asks it for the host's current user, settings, Application and
 * signed trust-login credential.
 */
public class WalletSPIProviderImpl implements WalletSPIProvider {
    /**
     * These are static because the wallet creates its own instance from the class. The host must
     * fill them before starting the wallet, and every instance reads the same values.
     */
    public static Application sApplication;
    public static String sUserId;
    public static InitConfig sInitConfig;
    public static String sSignedCredential;

    @Override
    public String getUserId() {
        return sUserId;
    }

    @Override
    public InitConfig getInitConfig() {
        return sInitConfig;
    }

    @Override
    public Application getApplication() {
        return sApplication;
    }

    @Override
    public void fetchTrustLoginCredentials(AcCallback<TrustLoginInfo> callback) {
        TrustLoginInfo info = new TrustLoginInfo();
        info.signedCredential = sSignedCredential;
        // Answers at once on the caller's thread. A null credential is passed on as it is.
        callback.onResult(info);
    }
}
