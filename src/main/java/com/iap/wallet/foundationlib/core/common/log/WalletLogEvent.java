/*
 * Builds a behaviour event as a map of string params and sends it to the ACMonitor of its biz
 * code. The two static helpers mark the start and the end of a JSAPI call under the fixed "iaps"
 * code. event() then adds the user fields the log strategy allows and sends the event.
 */
package com.iap.wallet.foundationlib.core.common.log;

import android.app.Application;

import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.log.ACMonitor;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.facade.LogFacade;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A behaviour event for ACMonitor. The log strategy decides whether the open id and the instance
 * id go with it. Never throws: it runs inside every JSAPI callback.
 */
public class WalletLogEvent {
    public static final String TAG = FoundationConstants.tag("WalletLogEvent");
    public static final String BIZ_CODE = "iaps";
    public static final String EVENT_JSAPI_START = "wallet_jsapi_start";
    public static final String EVENT_JSAPI_END = "wallet_jsapi_end";

    public String mBizCode;
    public String mEventId;
    /**
     * Params accumulate over addParam and addParams calls, and a later put with the same key
     * replaces the earlier value. event() writes openId and instanceId last, so when collected
     * they override any caller keys of those names.
     */
    public Map<String, String> mParams = new HashMap<>();

    public WalletLogEvent(String bizCode, String eventId) {
        this.mBizCode = bizCode;
        this.mEventId = eventId;
    }

    public static WalletLogEvent newLogger(String bizCode, String eventId) {
        return new WalletLogEvent(bizCode, eventId);
    }

    /**
     * The start event carries only the method name. The matching end event is sent separately with
     * the success flag, the cost in milliseconds and the error code.
     */
    public static void sendJSAPIEventStart(String method) {
        newLogger(BIZ_CODE, EVENT_JSAPI_START).addParam("method", method).event();
    }

    /**
     * errorCode may be null; it is put as it is, since a HashMap accepts null values.
     */
    public static void sendJSAPIEventEnd(String method, boolean success, long costMs, String errorCode) {
        newLogger(BIZ_CODE, EVENT_JSAPI_END).addParam("method", method)
                .addParam("success", String.valueOf(success))
                .addParam("cost", String.valueOf(costMs))
                .addParam("errorCode", errorCode)
                .event();
    }

    public WalletLogEvent addParams(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return this;
    }

    private WalletLogEvent addParam(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public void event() {
        try {
            Application application = FoundationLibManager.getApplication();
            if (LogFacade.isCollectOpenId()) {
                // The open id is read from encrypted storage at send time, not when the event was
                // built, so it reflects the login state at the moment of sending.
                mParams.put("openId", WalletEncryptStorageManager.getInstance().fetch("open_id"));
            }
            // The instance id needs the application. Before FoundationLibManager holds one, this
            // field is skipped rather than failing.
            if (LogFacade.isCollectInstanceId() && application != null) {
                mParams.put("instanceId", WalletUtils.getInstanceId(application));
            }
            ACMonitor.getInstance(mBizCode).logEvent(mEventId, mParams);
        } catch (Throwable t) {
            ACLog.e(TAG, "event " + mEventId + " failed: " + t);
        }
    }
}
