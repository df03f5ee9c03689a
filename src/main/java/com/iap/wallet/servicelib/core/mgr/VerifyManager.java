/*
 * Connects wallet identity checks to the VIEngine verification engine: it reads the engine's
 * device environment data, starts a standard verification, and opens the engine's settings page.
 * handleVerify wraps startStandardVerify for callers that use IStartVerifyCallback. It rejects
 * every type except Standard, forwards the engine's result, and turns a null result or a thrown
 * error into a failure with code "-100". Each outcome is posted to the main looper, so it never
 * reaches the callback inside the call. A shared AtomicBoolean lets only the first posted outcome
 * through; every later one is dropped.
 */
package com.iap.wallet.servicelib.core.mgr;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.alipay.mobile.verifyidentity.framework.engine.VIAction;
import com.alipay.mobile.verifyidentity.framework.engine.VIEngine;
import com.alipay.mobile.verifyidentity.framework.engine.VIResult;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.servicelib.core.common.callback.IStartVerifyCallback;
import com.iap.wallet.servicelib.core.common.constants.ServiceConstants;
import com.iap.wallet.servicelib.core.common.model.model.verify.StartVerifyParam;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs identity verifications through the verify-identity engine.
 */
public class VerifyManager {
    public static final String TAG = ServiceConstants.tag("VerifyManager");

    /**
     * 获取验证引擎需要的设备环境数据
     */
    public static String getEngineEnvData(Context context) {
        return VIEngine.getEnvData(context);
    }

    public static void startStandardVerify(Context context, String verifyId, String instId, String pageId,
                                           VIEngine.VIListener listener) {
        ACLog.d(TAG, "startStandardVerify, verifyId: " + verifyId + ", instId: " + instId);
        // The fourth argument is the engine's page id; handleVerify fills it with
        // param.verifyBizType.
        VIEngine.startVerify(context, verifyId, instId, pageId, listener);
    }

    /**
     * Calls back exactly once and always later on the main thread, never inside this call: callers
     * such as VerifyProcessor wait for the callback after starting it.
     */
    public static void handleVerify(Activity activity, @NonNull StartVerifyParam param,
                                    @NonNull final IStartVerifyCallback callback) {
        // Every delivery goes through this handler, even a failure known at once. So the callback
        // runs on the main thread, after handleVerify has returned.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The listener and postFailure share this flag. If the engine reported a result and then
        // startStandardVerify threw, both runnables are queued; the result runs first and sets the
        // flag, and the failure is then skipped.
        final AtomicBoolean done = new AtomicBoolean();
        // A null verifyType also fails here, because the comparison is by reference to the
        // Standard constant.
        if (param.verifyType != StartVerifyParam.VerifyType.Standard) {
            postFailure(mainHandler, done, callback, "verify type not supported: " + param.verifyType);
            // Returning here means the engine is never started for an unsupported type.
            return;
        }
        // Catching Throwable also turns Errors thrown while the engine starts into a posted
        // failure.
        try {
            startStandardVerify(activity, param.verifyId, param.verifyInstId, param.verifyBizType,
                    new VIEngine.VIListener() {
                        @Override
                        public void onVerifyAction(VIAction action) {
                            // Intermediate actions are only logged. They never end the
                            // verification or reach the callback.
                            ACLog.d(TAG, "handleVerify, action: " + action.getAction());
                        }

                        @Override
                        public void onVerifyResult(final VIResult result) {
                            // A null result becomes a failure instead of a NullPointerException in
                            // getResult below.
                            if (result == null) {
                                postFailure(mainHandler, done, callback, "verify result is null");
                                return;
                            }
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (done.compareAndSet(false, true)) {
                                        // The engine's result code and message are passed on
                                        // unchanged. The caller decides what counts as success.
                                        callback.onVerifyComplete(result.getResult(), result.getMessage());
                                    }
                                }
                            });
                        }
                    });
        } catch (Throwable t) {
            ACLog.e(TAG, "handleVerify error", t);
            // The message carries the Throwable's toString, so its class name and message reach
            // the callback.
            postFailure(mainHandler, done, callback, "verify error: " + t);
        }
    }

    /**
     * Every failure path shares this helper, so all of them use code "-100" and all are delivered
     * later on the main thread under the same once-only flag.
     */
    private static void postFailure(Handler mainHandler, final AtomicBoolean done,
                                    final IStartVerifyCallback callback, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (done.compareAndSet(false, true)) {
                    callback.onVerifyFailure("-100", message);
                }
            }
        });
    }

    /**
     * 打开生物识别设置页面
     */
    public static boolean enterVerifySetting(Context context, StartVerifyParam param) {
        // param must not be null. The result is the engine's own answer for the settings page of
        // param.verifyInstId.
        return VIEngine.enterSetting(context, param.verifyInstId);
    }
}
