/*
 * Routes bridge actions from a WindVane web page to native wallet calls. execute matches the
 * action name against six constants and hands the callback to a private handler, returning false
 * for any other name. Each handler wraps the WindVane callback in a WindVaneJSAPICallCallback and
 * passes it to JSAPICallManager or JSAPICall4ServiceManager, which deliver the result. Handlers
 * that take parameters parse the params string as a fastjson object. Validation and parse failures
 * are answered through WindVaneUtils as a success:false reply with error code -100. Only the RPC
 * action hands its work to IAPAsyncTask instead of running it inline.
 */
package com.iap.wallet.servicelib.core.jsapi.windvane;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.task.async.IAPAsyncTask;
import com.iap.wallet.foundationlib.core.common.log.DLog;
import com.iap.wallet.foundationlib.core.jsapi.manager.JSAPICallManager;
import com.iap.wallet.servicelib.core.jsapi.callback.WindVaneJSAPICallCallback;
import com.iap.wallet.servicelib.core.jsapi.manager.JSAPICall4ServiceManager;
import com.iap.wallet.servicelib.core.jsapi.manager.WindVaneDelegateManager;

public class LazadaCommonWVPlugin implements WindVaneDelegateManager.WindVaneDelegate {

    public static final String TAG = "LazadaCommonWVPlugin";

    //动作类型：通讯协议，登出，获取用户信息等
    public static final String ACTION_RPC_REQUEST = "wpRpc";
    public static final String ACTION_LOGOUT = "wpLogout";
    public static final String ACTION_GET_USER_INFO = "wpGetUserInfo";
    public static final String ACTION_GET_ENV_DATA = "wpGetEnvData";
    public static final String ACTION_ENCRYPT_CONTENT = "wpEncryptContent";
    public static final String ACTION_GET_LANGUAGE = "wpGetLanguage";


    /**
     * Volatile so that a thread reading a non-null instance in getInstance also sees a fully
     * constructed object, which double-checked locking depends on.
     */
    public static volatile LazadaCommonWVPlugin instance;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from building two instances.
     */
    public static LazadaCommonWVPlugin getInstance() {
        if (instance == null) {
            synchronized (LazadaCommonWVPlugin.class) {
                if (instance == null) {
                    instance = new LazadaCommonWVPlugin();
                }
            }
        }
        return instance;
    }


    /**
     * 获取用户信息
     **/
    private void lazadaGetUserInfo(WVCallBackContext callback) {
        ACLog.d(TAG, "lazada windvine lazadaGetUserInfo start");
        final WindVaneJSAPICallCallback callbackJSAPIContext = new WindVaneJSAPICallCallback(callback);
        JSAPICall4ServiceManager.getInstance().wpGetUserInfo(callbackJSAPIContext);
    }

    /**
     * 用户登出
     **/
    private void lazadaLogout(WVCallBackContext callback) {
        ACLog.d(TAG, "lazada windvine lazadaLogout start");
        final WindVaneJSAPICallCallback callbackJSAPIContext = new WindVaneJSAPICallCallback(callback);
        // Logout needs an Activity, so a missing webview, a missing context or a non-Activity
        // context all get the same -100 "context is null" reply and the manager is never called.
        if (callback.getWebview() != null && callback.getWebview().getContext() != null) {
            Context context = callback.getWebview().getContext();
            if (context instanceof Activity) {
                JSAPICall4ServiceManager.getInstance().wpLogout((Activity) context, callbackJSAPIContext);
            } else {
                WindVaneUtils.callBackErrorJSONResponse(callbackJSAPIContext, "-100", "context is null");
            }
        } else {
            WindVaneUtils.callBackErrorJSONResponse(callbackJSAPIContext, "-100", "context is null");
        }
    }

    /**
     * 获取环境变量
     **/
    private void wpGetEnvData(WVCallBackContext callback) {
        ACLog.d(TAG, "lazada windvine wpGetEnvData start");
        final WindVaneJSAPICallCallback callbackJSAPIContext = new WindVaneJSAPICallCallback(callback);
        JSAPICallManager.getInstance().wpGetEnvData(callback.getWebview().getContext(), callbackJSAPIContext);
    }

    /**
     * 获取当前语言
     * */
    private void wpGetLanguage(WVCallBackContext callback) {
        ACLog.d(TAG, "lazada windvine wpGetLanguage start");
        final WindVaneJSAPICallCallback callbackJSAPIContext = new WindVaneJSAPICallCallback(callback);
        JSAPICallManager.getInstance().wpGetLanguage(callbackJSAPIContext);
    }

    /**
     * 发起rpc请求
     **/
    private void wpRpcRequest(final String params, final WVCallBackContext callback) {
        ACLog.d(TAG, "lazada windvine wpRpcRequest start");
        final WindVaneJSAPICallCallback callbackJSAPICall = new WindVaneJSAPICallCallback(callback);
        // The work is handed to IAPAsyncTask as a Runnable instead of running inline, so execute
        // returns true at once and the reply arrives later through the callback; doWpRpcRequest
        // builds its own wrapper from the raw callback.
        IAPAsyncTask.asyncTask(new Runnable() {
            @Override
            public void run() {
                doWpRpcRequest(params, callback);
            }
        });
    }
    
    /**
     * Expects params such as {"operationType":"...","headers":{...}}; operationType, the headers
     * object and the whole parsed object are all passed to wpRpc, and headers is null when the
     * field is absent.
     */
    private void doWpRpcRequest(String params, WVCallBackContext callback) {
        final WindVaneJSAPICallCallback callbackJSAPIContext = new WindVaneJSAPICallCallback(callback);

        try {
            // Malformed JSON throws here and lands in the catch below, so the page still receives
            // a -100 reply.
            JSONObject oParams = JSON.parseObject(params);
            String operationType = oParams.getString("operationType");
            final JSONObject header = oParams.getJSONObject("headers");
            ACLog.d(TAG, "lazada windvine wpRpcRequest operationType = " + operationType);

            // A missing, null or empty operationType ends the call with -100 "params is null"
            // before any RPC is made.
            if (TextUtils.isEmpty(operationType)) {
                WindVaneUtils.callBackErrorJSONResponse(callbackJSAPIContext, "-100", "params is null");
                return;
            }
            // >> 调用jsapi manager wpRpc（...）
            JSAPICallManager.getInstance().wpRpc(operationType, oParams, header, callbackJSAPIContext);

        } catch (Throwable t) {
            // Catching Throwable rather than Exception means any failure in parsing or in the
            // wpRpc call is still answered; the reported message is whatever getMessage returns,
            // which can be null.
            DLog.e(TAG, "lazada windvine wpRpcRequest t = " + t);
            WindVaneUtils.callBackErrorJSONResponse(callbackJSAPIContext, "-100", t.getMessage());
        }
    }
    

    /**
     * 对内容进行加密，返回加密结果
     **/
    private void wpEncryptContent(String params, WVCallBackContext callback) {
        ACLog.d(TAG, "lazada windvine wpEncryptContent start");
        final WindVaneJSAPICallCallback callbackJSAPIContext = new WindVaneJSAPICallCallback(callback);
        try {
            JSONObject oParams = JSON.parseObject(params);
            String content = oParams.getString("content");
            String publicKey = oParams.getString("publicKey");
            String signature = oParams.getString("signature");
            ACLog.d(TAG, "lazada windvine wpEncryptContent publicKey = " + publicKey + ", signature = " + signature);

            // All three fields must be non-empty; if any one is missing or empty the reply is -100
            // "params is null" and wpEncryptContent is not called.
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)) {
                WindVaneUtils.callBackErrorJSONResponse(callbackJSAPIContext, "-100", "params is null");
                return;
            }
            // >> 调用jsapi manager wpEncryptContent（...）
            JSAPICallManager.getInstance().wpEncryptContent(content, publicKey, signature, callbackJSAPIContext);

        } catch (Throwable t) {
            DLog.e(TAG, "lazada windvine encryptContent t = " + t);
            WindVaneUtils.callBackErrorJSONResponse(callbackJSAPIContext, "-100", t.getMessage());
        }


    }

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (ACTION_ENCRYPT_CONTENT.equals(action)) {
            wpEncryptContent(params, callback);
            return true;
        }
        if (ACTION_LOGOUT.equals(action)) {
            lazadaLogout(callback);
            return true;
        }
        if (ACTION_GET_USER_INFO.equals(action)) {
            lazadaGetUserInfo(callback);
            return true;
        }
        if (ACTION_GET_ENV_DATA.equals(action)) {
            wpGetEnvData(callback);
            return true;
        }
        if (ACTION_GET_LANGUAGE.equals(action)) {
            wpGetLanguage(callback);
            return true;
        }
        if (ACTION_RPC_REQUEST.equals(action)) {
            wpRpcRequest(params, callback);
            return true;
        }
        return false;
    }

}
