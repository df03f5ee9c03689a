/*
 * Stand-in for the identity-verification SDK's engine (outside SDK): gives the device data a
 * verification is checked against, and runs a verification. Here a verification of a given verify id
 * passes (result 1000) after the short while a user takes; the listener hears the end on the main
 * thread, never inside the call.
 */
package com.alipay.mobile.verifyidentity.framework.engine;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.mobile.verifyidentity.EUDelegateManager;
import com.alipay.mobile.verifyidentity.asynctask.LoggerWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VIEngine {
    private static final String TAG = "VIEngine";
    private static final long VERIFY_MILLIS = 300;
    private static final ScheduledExecutorService sTimer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "VIEngine");
        thread.setDaemon(true);
        return thread;
    });

    public interface VIListener {
        void onVerifyAction(VIAction action);

        void onVerifyResult(VIResult result);
    }

    public interface OnQueryResult {
        void onFail();

        void onSuccess();
    }

    /** The device's tokens, system and language as JSON text. */
    public static String getEnvData(Context context) {
        JSONObject envData = new JSONObject();
        try {
            envData.put("osType", "Android");
            envData.put("osVersion", Build.VERSION.RELEASE);
            EUDelegateManager.IDTokenDelegate tokens = EUDelegateManager.getIDTokenDelegate();
            if (tokens != null) {
                envData.put("apdid", tokens.getApdid());
                envData.put("apdidToken", tokens.getApdIdToken());
                envData.put("umidToken", tokens.getUmidToken());
            }
            EUDelegateManager.LanguageInterface language = EUDelegateManager.getLanguageDelegate();
            if (language != null) {
                envData.put("language", language.getLanguage());
            }
        } catch (JSONException e) {
            LoggerWrapper.d(TAG, "env data error: " + e);
        }
        return envData.toString();
    }

    public static void startVerify(Context context, final String verifyId, String instId, String bizType,
                                   final VIListener listener) {
        LoggerWrapper.d(TAG, "start verify " + verifyId + ", inst " + instId + ", biz " + bizType);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        sTimer.schedule(() -> mainHandler.post(() -> listener.onVerifyResult(TextUtils.isEmpty(verifyId)
                ? new VIResult(VIResult.RESULT_FAIL, "verifyId is empty")
                : new VIResult(VIResult.RESULT_SUCCESS, "verified"))), VERIFY_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** Opens the biometric settings; false when the SDK was never set up. */
    public static boolean enterSetting(Context context, String instId) {
        LoggerWrapper.d(TAG, "enter setting, inst " + instId);
        return context != null && EUDelegateManager.isInitialized();
    }
}
