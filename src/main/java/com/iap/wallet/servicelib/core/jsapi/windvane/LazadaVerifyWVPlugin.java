/*
 * Handles four verification bridge actions from a WindVane page, passing each to
 * JSAPICall4ServiceManager with the webview's Context and a WindVaneJSAPICallCallback that carries
 * the result back. Each handler first asks WindVaneUtils.isContextNull, which itself sends the
 * -100 "context is null" reply when the webview or its context is absent, so the handler only
 * returns. The two handlers that take params each read one field from the params JSON. Any
 * exception while parsing or calling is reported as -100 with its message. execute returns false
 * for action names it does not know.
 */
package com.iap.wallet.servicelib.core.jsapi.windvane;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.core.common.log.DLog;
import com.iap.wallet.servicelib.core.jsapi.callback.WindVaneJSAPICallCallback;
import com.iap.wallet.servicelib.core.jsapi.manager.JSAPICall4ServiceManager;
import com.iap.wallet.servicelib.core.jsapi.manager.WindVaneDelegateManager;

public class LazadaVerifyWVPlugin implements WindVaneDelegateManager.WindVaneDelegate {

    public static final String TAG = "LazadaVerifyWVPlugin";

    //动作类型：VI环境数据，VI校验，bic认证等
    public static final String ACTION_GET_SECVI_ENV_DATA = "wpGetSecVIEnvData";
    public static final String ACTION_SECVI_VERIFY = "wpSecVIVerify";
    public static final String ACTION_ENTER_BIC_LIST = "wpEnterBicList";
    public static final String ACTION_ENTER_BIC = "wpEnterBic";


    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    public static volatile LazadaVerifyWVPlugin instance;

    /**
     * Lazily creates the single instance; the inner null check inside the lock prevents two
     * threads from each creating one.
     */
    public static LazadaVerifyWVPlugin getInstance() {
        if (instance == null) {
            synchronized (LazadaVerifyWVPlugin.class) {
                if (instance == null) {
                    instance = new LazadaVerifyWVPlugin();
                }
            }
        }
        return instance;
    }


    /**
     * 进入bic认证流程
     **/
    private void wpEnterBic(String params, WVCallBackContext callback) {
        ACLog.d(TAG, "lazada windvine wpEnterBic start");

        final WindVaneJSAPICallCallback callbackJSAPIContext = new WindVaneJSAPICallCallback(callback);
        // isContextNull both checks and replies, so returning here is required to avoid sending a
        // second response.
        if (WindVaneUtils.isContextNull(callbackJSAPIContext)) {
            return;
        }

        Context context = callback.getWebview().getContext();

        try {
            JSONObject oParams = JSON.parseObject(params);
            // recommendData is null when the field is absent and is passed on unchanged; the
            // manager receives a fresh wrapper around the same WindVane callback, while the first
            // wrapper serves the error path.
            String recommendData = oParams.getString("recommendData");
            JSAPICall4ServiceManager.getInstance().wpEnterBic(context, recommendData, new WindVaneJSAPICallCallback(callback));
        } catch (Throwable t) {
            DLog.e(TAG, "lazada windvine wpEnterBic t = " + t);
            WindVaneUtils.callBackErrorJSONResponse(callbackJSAPIContext, "-100", t.getMessage());
        }
    }

    /**
     * bic认证选择列表
     **/
    private void wpEnterBicList(WVCallBackContext callback) {
        ACLog.d(TAG, "lazada windvine wpEnterBicList start");

        final WindVaneJSAPICallCallback callbackJSAPIContext = new WindVaneJSAPICallCallback(callback);
        if (WindVaneUtils.isContextNull(callbackJSAPIContext)) {
            return;
        }
        Context context= callback.getWebview().getContext();
        JSAPICall4ServiceManager.getInstance().wpEnterBicList(context, new WindVaneJSAPICallCallback(callback));
    }

    /**
     * 获取VI的基本环境数据
     **/
    private void wpGetSecVIEnvData(WVCallBackContext callback) {
        ACLog.d(TAG, "lazada windvine wpGetSecVIEnvData start");
        final WindVaneJSAPICallCallback callbackJSAPIContext = new WindVaneJSAPICallCallback(callback);
        if (WindVaneUtils.isContextNull(callbackJSAPIContext)) {
            return;
        }
        Context context = callback.getWebview().getContext();
        JSAPICall4ServiceManager.getInstance().wpGetSecVIEnvData(context, callbackJSAPIContext);
    }

    /**
     * 发起VI校验
     **/
    private void wpSecVIVerify(String params, WVCallBackContext callback) {
        ACLog.d(TAG, "lazada windvine wpSecVIVerify start");

        final WindVaneJSAPICallCallback callbackJSAPIContext = new WindVaneJSAPICallCallback(callback);
        if (WindVaneUtils.isContextNull(callbackJSAPIContext)) {
            return;
        }
        Context context = callback.getWebview().getContext();

        try {
            JSONObject oParams = JSON.parseObject(params);
            // verifyId is null when the field is absent and is forwarded as is; a params string
            // that is not valid JSON throws and is answered by the catch below.
            String verifyId = oParams.getString("verifyId");
            JSAPICall4ServiceManager.getInstance().wpSecVIVerify(context, verifyId, new WindVaneJSAPICallCallback(callback));
        } catch (Throwable t) {
            DLog.e(TAG, "lazada windvine wpSecVIVerify t = " + t);
            WindVaneUtils.callBackErrorJSONResponse(callbackJSAPIContext, "-100", t.getMessage());
        }
    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (ACTION_GET_SECVI_ENV_DATA.equals(action)) {
            wpGetSecVIEnvData(callback);
            return true;
        }
        if (ACTION_SECVI_VERIFY.equals(action)) {
            wpSecVIVerify(params, callback);
            return true;
        }
        if (ACTION_ENTER_BIC_LIST.equals(action)) {
            wpEnterBicList(callback);
            return true;
        }
        if (ACTION_ENTER_BIC.equals(action)) {
            wpEnterBic(params, callback);
            return true;
        }

        return false;
    }

}
