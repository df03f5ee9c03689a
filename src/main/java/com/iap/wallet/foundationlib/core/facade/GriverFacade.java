/*
 * Checks by class name whether the Griver container is in the app and stores the answer in a
 * static flag, so callers can tell whether mini-app features are available.
 */
package com.iap.wallet.foundationlib.core.facade;

import android.content.Context;

import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.facade.base.BaseFacade;

/**
 * The mini-app container: present only when Griver is in the app.
 */
public class GriverFacade extends BaseFacade {
    public static final String TAG = FoundationConstants.tag("GriverFacade");
    public static volatile boolean sInitialized;

    @Override
    public void initComponent(Context context, String bizCode, FoundationCommonConfig config) {
        super.initComponent(context, bizCode, config);
        // Unlike the other facades, this flag can be false after init: it reflects whether the
        // library is present, and each later init overwrites it.
        sInitialized = WalletUtils.checkClassExist("com.alibaba.griver.core.Griver");
        ACLog.d(TAG, "initComponent griver present = " + sInitialized);
    }

    @Override
    public boolean isInitialized() {
        return sInitialized;
    }
}
