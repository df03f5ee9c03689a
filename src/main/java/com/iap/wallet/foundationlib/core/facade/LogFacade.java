package com.iap.wallet.foundationlib.core.facade;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.facade.base.BaseFacade;

/**
 * Logging: logcat on or off for this config, and the log strategy from the remote config (what
 * WalletLogEvent adds to each event).
 */
public class LogFacade extends BaseFacade {
    public static final String TAG = FoundationConstants.tag("LogFacade");
    public static volatile boolean sInitialized;
    /**
     * Starts empty, so both collect flags are false until a strategy is set.
     */
    public static volatile JSONObject sLogStrategy = new JSONObject();

    @Override
    public void initComponent(Context context, String bizCode, FoundationCommonConfig config) {
        super.initComponent(context, bizCode, config);
        // Decided per config on every init, so the last init's config wins.
        ACLog.setDebuggable(WalletUtils.isLogcatActive(context, config));
        sInitialized = true;
        ACLog.d(TAG, "initComponent bizCode = " + bizCode + ", logSwitch = " + config.logSwitch);
    }

    @Override
    public boolean isInitialized() {
        return sInitialized;
    }

    /**
     * A strategy that is not a JSON object is logged and the one before is kept.
     */
    public static void setLogStrategy(String logStrategy) {
        try {
            // Input that parses to null keeps the previous strategy, as a parse error does.
            JSONObject strategy = JSON.parseObject(logStrategy);
            if (strategy != null) {
                sLogStrategy = strategy;
            }
        } catch (Throwable t) {
            ACLog.e(TAG, "setLogStrategy error: " + t);
        }
    }

    public static boolean isCollectOpenId() {
        // A missing key or a non-boolean value reads as false.
        return sLogStrategy.getBooleanValue("collectOpenId");
    }

    public static boolean isCollectInstanceId() {
        return sLogStrategy.getBooleanValue("collectInstanceId");
    }
}
