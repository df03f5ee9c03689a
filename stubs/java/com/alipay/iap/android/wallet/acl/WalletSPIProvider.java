/*
 * Stand-in for the host SPI of the outside host SPI registry (not this project's code): what a
 * host app registered through WalletServiceManager answers about itself.
 */
package com.alipay.iap.android.wallet.acl;

import android.app.Application;

import com.iap.ac.android.biz.common.model.AcCallback;
import com.iap.ac.android.biz.common.model.InitConfig;
import com.iap.ac.android.biz.common.model.auth.TrustLoginInfo;

public interface WalletSPIProvider {
    /** The host's current user, null or "" when nobody is logged in to the host. */
    String getUserId();

    InitConfig getInitConfig();

    Application getApplication();

    /** The host's signed trust-login credential for its current user. */
    void fetchTrustLoginCredentials(AcCallback<TrustLoginInfo> callback);
}
