package com.alipay.wp.login.spi;

import com.iap.ac.android.biz.common.model.AcCallback;
import com.iap.ac.android.biz.common.model.auth.TrustLoginInfo;

/**
 * Fetches the host's signed trust-login credential. The callback always gets an info object; its
 * credential is empty when the host gave none.
 */
public class AclOnboardingImpl {

    public void fetchTrustLoginCredentials(AcCallback<TrustLoginInfo> callback) {
        TrustLoginInfo trustLoginInfo = new TrustLoginInfo();
        trustLoginInfo.signedCredential = AclWalletSPIProviderImpl.getInstance().mSignedCredential;
        callback.onResult(trustLoginInfo);
    }
}
