/*
 * Starts the device-security SDK only when its class is present. The facade is marked ready only
 * if that start call returns without throwing.
 */
package com.iap.wallet.foundationlib.core.facade;

import android.content.Context;

import com.alipay.alipaysecuritysdk.apdid.face.APSecuritySdk;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.facade.base.BaseFacade;

/**
 * Starts the apdid SDK, so the device id and its token are ready for the env info.
 */
public class SecuritySdkFacade extends BaseFacade {
    public static final String TAG = FoundationConstants.tag("SecuritySdkFacade");
    public static volatile boolean sInitialized;

    @Override
    public void initComponent(Context context, String bizCode, FoundationCommonConfig config) {
        super.initComponent(context, bizCode, config);
        // The class check comes first, so a build without the SDK logs an error and leaves the
        // flag false. It does not fail with a linkage error when APSecuritySdk is first touched.
        if (!WalletUtils.checkClassExist("com.alipay.alipaysecuritysdk.apdid.face.APSecuritySdk")) {
            ACLog.e(TAG, "initComponent error, without dependent libraries");
            return;
        }
        try {
            APSecuritySdk.getInstance(context).getTokenResult();
            sInitialized = true;
        } catch (Throwable t) {
            // A thrown error is logged in the security-guard format and the flag stays false, so
            // this SDK never makes init fail.
            ACLog.e(TAG, "initComponent error: " + WalletUtils.formatSecurityGuardException(t));
        }
    }

    @Override
    public boolean isInitialized() {
        return sInitialized;
    }
}
