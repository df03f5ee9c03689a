/*
 * Initialises the remote-config component for one biz code and records that in a process-wide
 * flag.
 */
package com.iap.wallet.foundationlib.core.facade;

import android.content.Context;

import com.iap.ac.android.common.config.ACConfig;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.facade.base.BaseFacade;

/**
 * Loads the remote config of the config's bizCode, which AMCSUtils then reads.
 */
public class AmcsFacade extends BaseFacade {
    public static final String TAG = FoundationConstants.tag("AmcsFacade");
    /**
     * Static, so it is shared by every instance and stays true after the first init of any biz
     * code.
     */
    public static volatile boolean sInitialized;

    @Override
    public void initComponent(Context context, String bizCode, FoundationCommonConfig config) {
        super.initComponent(context, bizCode, config);
        // The returned instance is not kept. The call is made only so the config of this biz code
        // is set up before it is read.
        ACConfig.getInstance(bizCode);
        sInitialized = true;
        ACLog.d(TAG, "initComponent bizCode = " + bizCode);
    }

    @Override
    public boolean isInitialized() {
        return sInitialized;
    }
}
