package com.alipay.wp.login.spi;

import com.alipay.iap.android.wallet.acl.WalletSPIProvider;
import com.iap.ac.android.biz.common.model.AcCallback;
import com.iap.ac.android.biz.common.model.auth.TrustLoginInfo;

/**
 * Fetches the signed trust-login credential from the host's registered provider. The callback
 * always gets an info object; its credential is empty when the host gave none.
 */
public class AclOnboardingImpl {

    public void fetchTrustLoginCredentials(final AcCallback<TrustLoginInfo> callback) {
        WalletSPIProvider provider = AclWalletSPIProviderImpl.getInstance().getProvider();
        if (provider == null) {
            // With no provider the answer comes at once, on the calling thread.
            callback.onResult(new TrustLoginInfo());
            return;
        }
        provider.fetchTrustLoginCredentials(new AcCallback<TrustLoginInfo>() {
            @Override
            public void onResult(TrustLoginInfo trustLoginInfo) {
                // The callback runs on whatever thread the provider answers on; null becomes an
                // empty info so callers need no check.
                callback.onResult(trustLoginInfo == null ? new TrustLoginInfo() : trustLoginInfo);
            }
        });
    }
}
