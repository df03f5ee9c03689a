/*
 * Times one JSAPI call. Construction records the start time and the caller's method name and sends
 * a start event. sendEventEnd later sends the end event with the success flag, the error code and
 * the elapsed milliseconds; for example, a start at 1000 and an end at 1250 give 250.
 */
package com.iap.wallet.foundationlib.core.jsapi.callback;

import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.core.common.log.WalletLogEvent;
import com.iap.wallet.foundationlib.core.common.utils.StackUtils;

public class BaseWalletJSAPICallCallback {
    public static final String TAG = "JSAPICallCallbackTag";

    public static final int METHOD_NAME_INDEX = 5;

    public long mJsapiStartTime;
    public String mMethod;

    public BaseWalletJSAPICallCallback () {
        mJsapiStartTime = System.currentTimeMillis();
        mMethod = "";
        // Takes the name StackUtils gives for stack index 5, so the value depends on how deep the
        // constructor sits when it runs.
        this.mMethod = StackUtils.getMethodName(METHOD_NAME_INDEX);
        WalletLogEvent.sendJSAPIEventStart(mMethod);
        ACLog.d(TAG, "setJsapiEventStart: method " + mMethod);
    }

    public void sendEventEnd(boolean isSuccess, String errorCode) {
        long endTime = System.currentTimeMillis();
        long jsapiConsumeTime = endTime - mJsapiStartTime;
        String log = String.format("sendEventEnd: success=%s,method=%s", isSuccess, mMethod);
        ACLog.d(TAG, log);
        WalletLogEvent.sendJSAPIEventEnd(mMethod, isSuccess, jsapiConsumeTime, errorCode);
    }
}
