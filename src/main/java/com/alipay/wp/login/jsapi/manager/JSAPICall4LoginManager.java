/*
 * Connects a JavaScript check-login call to the native login flow and turns the outcome into a
 * JSON reply on a JSAPICallCallback. processCheckLogin wraps the caller's callback in a
 * CheckLoginCallback and then either checks login directly or, with valid login data and an
 * Activity, registers that callback with CheckLoginCallbackManager and opens the normal-login
 * dialog on the UI thread. If the dialog reports failure, the flow retries through
 * normalLoginCheckLogin with the same data. Every result is shaped by sendCheckLoginResult. The
 * "isPinSet" storage entry is cleared on dialog failure and set to "true" on success.
 */
package com.alipay.wp.login.jsapi.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alipay.wp.login.callback.CheckLoginCallback;
import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.listener.LoginFailedListener;
import com.alipay.wp.login.manager.CheckLoginManager;
import com.alipay.wp.login.manager.ICheckLoginManager;
import com.alipay.wp.login.ui.dialog.WalletNormalLoginDialogImpl;
import com.alipay.wp.login.ui.model.NormalLoginData;
import com.alipay.wp.login.utils.LoginUtils;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.callback.JSAPICallCallback;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;

/**
 * jsapi manager
 */

public class JSAPICall4LoginManager {

    public static final String TAG = LoginUtils.tag("JSAPICall4LoginManager");
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile JSAPICall4LoginManager mJSAPICallManager;

    /**
     * Default check-login backend. setCheckLoginManager replaces it, and the field is read at call
     * time, so the fallback after a failed dialog uses whichever manager is set at that moment.
     */
    public ICheckLoginManager mCheckLoginManager = CheckLoginManager.getInstance();

    /**
     * The unsynchronized read skips the lock once the instance exists, and the second null check
     * inside the lock stops two racing threads from each creating one.
     */
    public static JSAPICall4LoginManager getInstance() {
        if (mJSAPICallManager == null) {
            synchronized (JSAPICall4LoginManager.class) {
                if (mJSAPICallManager == null) {
                    mJSAPICallManager = new JSAPICall4LoginManager();
                }
            }
        }

        return mJSAPICallManager;
    }

    /**
     * when the user has not logined,
     * you should use this method to finish the previous login process
     */
    public void processCheckLogin(final Context context, String phoneNo, String passwordEncryptKey,
            String encryptPassword, String storageToken, final JSAPICallCallback callCallback) {
        ACLog.d(TAG, "processCheckLogin");
        // Every outcome of this request reaches the JS side through this one callback, whichever
        // branch below starts the check.
        final CheckLoginCallback callback = new CheckLoginCallback() {
            @Override
            public void onResult(CheckLoginResult checkLoginResult) {

                // Results for a page that has already been destroyed are dropped, so the JS
                // callback is never called. A non-Activity context is never filtered.
                if (context instanceof Activity && WalletUtils.isActivityDestroyed((Activity)context)) {
                    return;
                }

                // A null result is replaced with a default CheckLoginResult so
                // sendCheckLoginResult, whose parameter is @NonNull, can read its fields.
                if (checkLoginResult == null) {
                    checkLoginResult = new CheckLoginResult();
                }

                sendCheckLoginResult(callCallback, checkLoginResult);
            }
        };

        final NormalLoginData loginData = new NormalLoginData(phoneNo, encryptPassword, passwordEncryptKey, storageToken);
        ACLog.d(TAG, "processCheckLogin: loginData " + loginData);
        // Invalid login parameters skip the dialog and go straight to a plain check, the same as a
        // non-Activity context does.
        if (loginData.isLoginParasValid()) {
            // The dialog needs an Activity, so without one the check runs directly.
            if (!(context instanceof Activity)) {
                mCheckLoginManager.checkLogin(context, false, callback);
            } else {
                LoginFailedListener loginFailedListener = new LoginFailedListener() {
                    @Override
                    public void onLoginFailed() {
                        ACLog.i(TAG, "processCheckLogin onResult: normal login failed ");
                        // Clears the stored PIN flag before retrying, the opposite of the "true"
                        // written on success.
                        WalletEncryptStorageManager.getInstance().save("isPinSet", "");
                        // Unregistered first so a later broadcast through
                        // CheckLoginCallbackManager no longer reaches this callback; the retry
                        // passes it to the manager directly instead.
                        CheckLoginCallbackManager.getInstance().remove(callback);
                        mCheckLoginManager.normalLoginCheckLogin(context, loginData, false, callback);
                    }
                };

                /**
                 * register the check login callback
                 */
                CheckLoginCallbackManager.getInstance().put(callback);

                /**
                 * start normal login page
                 */
                startNormalLogin((Activity) context, loginData, loginFailedListener);
            }
        } else {
            mCheckLoginManager.checkLogin(context, false, callback);
        }
    }

    /**
     * send check login result to js
     */
    private void sendCheckLoginResult(JSAPICallCallback jsApiCallback, @NonNull CheckLoginResult checkLoginResult) {
        // Code "1200" is tested before success, so it always gets its own reply with redirectUrl
        // and storageToken. Any other failure gets its code and a message through
        // getErrorJSONResponce.
        if ("1200".equals(checkLoginResult.code)) {
            //  normal login error
            JSONObject errorCallbackJSON = new JSONObject();
            errorCallbackJSON.put("success", false);
            errorCallbackJSON.put("errorCode", "1200");
            errorCallbackJSON.put("redirectUrl", checkLoginResult.redirectUrl);
            errorCallbackJSON.put("storageToken", checkLoginResult.storageToken);
            jsApiCallback.onError(errorCallbackJSON);
        } else if (!checkLoginResult.success) {
            // other error
            jsApiCallback.onError(getErrorJSONResponce(checkLoginResult.code,
                    "wpCheckLogin failed， code ：" + checkLoginResult.code));
        } else {
            JSONObject responseJson = new JSONObject();
            responseJson.put("success", true);
            // A null or empty openId or bizScene is sent as "", so a success reply always carries
            // both the userId key and the bizScene key.
            if (TextUtils.isEmpty(checkLoginResult.openId)) {
                responseJson.put("userId", "");
            } else {
                responseJson.put("userId", checkLoginResult.openId);
            }

            responseJson.put("bizScene", TextUtils.isEmpty(checkLoginResult.bizScene) ? "" : checkLoginResult.bizScene);

            ACLog.d(TAG, "sendCheckLoginResult: " + responseJson.toString());
            jsApiCallback.onSuccess(responseJson);
        }
    }
    /**
     * Builds the shared failure shape: success false, with errorCode and errorMessage.
     */
    private JSONObject getErrorJSONResponce(String errCode, String errMsg) {
        JSONObject result = new JSONObject();
        result.put("success", false);
        result.put("errorCode", errCode);
        result.put("errorMessage", errMsg);
        return result;
    }

    /**
     * Builds a success result (errorCode "1000", bizScene "setPin" when the PIN was just set, else
     * "login"), marks the PIN as set, and sends the result to every callback held by
     * CheckLoginCallbackManager.
     */
    public void sendCheckLoginSuccessResult(boolean requestPin, String openId) {
        ACLog.d(TAG, "sendCheckLoginSuccessResult: ");
        WalletEncryptStorageManager.getInstance().save("isPinSet", "true");
        CheckLoginResult checkLoginResult = new CheckLoginResult();
        checkLoginResult.openId = openId;
        checkLoginResult.success = true;
        checkLoginResult.bizScene = requestPin ? "setPin" : "login";
        checkLoginResult.errorCode = "1000";
        // Callbacks that processCheckLogin registered receive this result and pass it through the
        // destroyed-page check and sendCheckLoginResult.
        CheckLoginCallbackManager.getInstance().sendCheckLoginResult(checkLoginResult);
    }

    private void startNormalLogin(final Activity activity, final NormalLoginData loginData,final LoginFailedListener loginFailedListener) {
        // runOnUiThread runs the dialog at once when the caller is already on the UI thread and
        // posts it otherwise. Either way, this method returns before the login outcome is known.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new WalletNormalLoginDialogImpl(activity).startCheckNormalLogin(loginData, loginFailedListener);
            }
        });
    }

    /**
     * Takes effect for every later read of mCheckLoginManager, including fallbacks of requests
     * already in progress.
     */
    public void setCheckLoginManager(ICheckLoginManager checkLoginManager) {
        mCheckLoginManager = checkLoginManager;
    }
}
