/*
 * Adapts the foundation library's JSAPI callback to WindVane. Success and error results are both
 * posted to the main thread and sent to the page as JSON strings through the WVCallBackContext's
 * success method. An end event then records the outcome and the result's errorCode. The
 * main-thread handler is static and shared by every instance.
 */
package com.iap.wallet.servicelib.core.jsapi.callback;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.iap.wallet.foundationlib.api.callback.JSAPICallCallback;
import com.iap.wallet.foundationlib.core.jsapi.callback.BaseWalletJSAPICallCallback;

/**
 * WindVane的JSAPI调用回调
 *
 * @see com.iap.wallet.foundationlib.core.jsapi.callback.WalletJSAPICallCallback
 *
 */
public class WindVaneJSAPICallCallback extends BaseWalletJSAPICallCallback implements JSAPICallCallback {
    /**
     * Bound to the main looper, so every posted runnable calls WVCallBackContext on the UI thread.
     */
    @NonNull
    public final static Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * WindVane的WVCallbackContext对象
     */
    public WVCallBackContext mWVCallBackContext = null;

    public WindVaneJSAPICallCallback(WVCallBackContext callbackContext) {
        this.mWVCallBackContext = callbackContext;
    }

    public IWVWebView getWebview() {
        // Requires a non-null callback context.
        return mWVCallBackContext.getWebview();
    }

    @Override
    public void onSuccess(@NonNull JSONObject result) {
        // The result is only queued for the main thread here, while sendEventEnd is called right
        // away on the current thread.
        sendJSAPIResult(result);
        sendEventEnd(true, result.getString("errorCode"));
    }

    @Override
    public void onError(@NonNull JSONObject result) {
        // Errors use the same success channel as normal results; only the flag passed to
        // sendEventEnd differs.
        sendJSAPIResult(result);
        sendEventEnd(false, result.getString("errorCode"));
    }

    /**
     * 发送JSAPI调用结果
     *
     * @param result 需要发送的JSONObject结果
     */
    private void sendJSAPIResult(@NonNull final JSONObject result) {
        // 切换到主线程回调WVCallBackContext
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The field is read when the runnable runs, not when it was queued, so a context
                // cleared in between is skipped.
                if (mWVCallBackContext != null) {
                    mWVCallBackContext.success(result.toJSONString());
                }
            }
        });
    }
}
