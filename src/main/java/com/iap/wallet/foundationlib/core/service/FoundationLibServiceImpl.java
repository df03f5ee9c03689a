/*
 * Runs the foundation library as a micro service. init forwards a config that has a non-empty
 * wallet type to the FoundationLibManager singleton, along with the micro app's application
 * context. Any other config is only logged. onCreate and onDestroy do nothing.
 */
package com.iap.wallet.foundationlib.core.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;
import com.iap.wallet.foundationlib.api.model.InitConfig;
import com.iap.wallet.foundationlib.api.service.FoundationLibService;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;

public class FoundationLibServiceImpl extends FoundationLibService {
    public static final String TAG = FoundationConstants.tag("FoundationLibServiceImpl");

    @Override
    public void init(@NonNull InitConfig initConfig) {
        if (initConfig != null && !TextUtils.isEmpty(initConfig.walletType)) {
            FoundationLibManager.getInstance()
                    .init(getMicroAppContext().getApplicationContext(), initConfig);
            return;
        }
        ACLog.d(TAG, "initConfig is null or initConfig.walletType is null");
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
