/*
 * Handles the web-view bridge action "wpCheckLogin". It reads the phone and encrypted credential
 * fields from the JSON parameter and passes them, with the web view's context and a callback
 * wrapper, to JSAPICall4ServiceManager. Any other action is reported as unhandled by returning
 * false. An exception thrown while parsing or dispatching becomes a failure JSON with code "-100",
 * which is sent back through the bridge's success channel.
 */
package com.alipay.wp.login.jsapi.windvane;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.servicelib.core.jsapi.callback.WindVaneJSAPICallCallback;
import com.iap.wallet.servicelib.core.jsapi.manager.JSAPICall4ServiceManager;
import com.iap.wallet.servicelib.core.jsapi.manager.WindVaneDelegateManager;

public class LazadaLoginStatusWVPlugin implements WindVaneDelegateManager.WindVaneDelegate {

    public static final String TAG = "LazadaLoginStatusWVPlugin";
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile LazadaLoginStatusWVPlugin instance;
    public static LazadaLoginStatusWVPlugin getInstance() {
        if (instance == null) {
            synchronized (LazadaLoginStatusWVPlugin.class) {
                if (instance == null) {
                    instance = new LazadaLoginStatusWVPlugin();
                }
            }
        }
        return instance;
    }

    public static final String ACTION_CHECK_LOGIN = "wpCheckLogin";

    @Override
    public boolean execute(String action, String param, WVCallBackContext callbackContext) {
        if (ACTION_CHECK_LOGIN.equals(action)) {
            // Returning true marks the action as handled. The reply reaches the page later through
            // callbackContext.
            wpCheckLogin(param, callbackContext, callbackContext.getWebview().getContext());
            return true;
        }
        return false;
    }


    /**
     * lazada windVanePlugin
     *
     */
    public void wpCheckLogin(String params, final WVCallBackContext callback, final Context context) {
        ACLog.d(TAG, "lazada windvine wpCheckLogin start");
        try {
            // A missing key yields a null string. A null or malformed param throws, and the catch
            // block below handles it.
            JSONObject jsonObject = JSON.parseObject(params);
            String phone = jsonObject.getString("phone");
            String passwordEncryptKey = jsonObject.getString("passwordEncryptKey");
            String encryptPassword = jsonObject.getString("encryptPassword");
            String storageToken = jsonObject.getString("storageToken");
            ACLog.d(TAG, "lazada windvine wpCheckLogin phone = " + phone);

            // The cast throws if the web view's context is not an Activity, and the catch block
            // below also handles that case.
            JSAPICall4ServiceManager.getInstance().wpCheckLogin((Activity) context, phone,
                    passwordEncryptKey, encryptPassword, storageToken, new WindVaneJSAPICallCallback(callback));
        } catch (Throwable t) {
            ACLog.e(TAG,  "lazada windvine wpCheckLogin t = " + t);
            // The failure is signalled only by success false inside the JSON, because it is
            // delivered through callback.success.
            JSONObject response = getErrorJSONResponce("-100", t.getMessage());
            if (callback != null) {
                callback.success(response.toJSONString());
            }
        }
    }

    private JSONObject getErrorJSONResponce(String errCode, String errMsg) {
        JSONObject response = new JSONObject();
        response.put("success", false);
        response.put("errorCode", errCode);
        response.put("errorMessage", errMsg);
        return response;
    }


}
