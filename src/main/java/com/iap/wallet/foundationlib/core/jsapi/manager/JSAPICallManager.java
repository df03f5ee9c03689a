/*
 * Serves JSAPI requests from pages through a lazily created singleton. Each wp method and
 * navigateToOutside first runs checkInit. checkInit invokes the replaceable bridge, then fails the
 * callback with code -100 when FoundationLibManager has no common config for the current wallet
 * type. Past that gate, a method builds a JSON result from the config, the wallet delegate,
 * WalletUtils or an RPC call and reports it through the given callback. The config is looked up
 * again on each call; no field keeps it.
 */
package com.iap.wallet.foundationlib.core.jsapi.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.service.ext.SimpleRpcService;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.ac.android.common.rpc.RpcAppInfo;
import com.iap.ac.android.common.rpc.RpcRequest;
import com.iap.ac.android.common.utils.MiscUtils;
import com.iap.wallet.foundationlib.api.callback.JSAPICallCallback;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;
import com.iap.wallet.foundationlib.api.delegate.IWalletFoundationDelegate;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class JSAPICallManager {
    public static final String TAG = FoundationConstants.tag("JSAPICallManager");

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile JSAPICallManager mJSAPICallManager = null;
    /**
     * Run at the start of checkInit. The constructor sets the default bridge, and
     * setCallManagerBridge can replace it.
     */
    public IJSAPICallManagerBridge mCallManagerBridge;

    public JSAPICallManager() {
        mCallManagerBridge = new DefaultJSAPICallManagerBridge();
    }

    public static JSAPICallManager getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads from each creating one.
        if (null == mJSAPICallManager) {
            synchronized (JSAPICallManager.class) {
                if (null == mJSAPICallManager) {
                    mJSAPICallManager = new JSAPICallManager();
                }
            }
        }
        return mJSAPICallManager;
    }

    public boolean checkInit(JSAPICallCallback callback) {
        ACLog.d(TAG, "checkInit");
        // The bridge's return value is ignored; whether the call goes on depends only on the
        // config lookup below.
        mCallManagerBridge.checkInit(callback);

        if (FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType()) == null) {
            // Every caller returns right after a false result, so this error is the only answer
            // the page gets.
            callback.onError(getErrorJSONResponce("-100", "not init success"));
            return false;
        }

        return true;
    }

    /**
     * Builds {success:false, errorCode, errorMessage}. WalletJSAPICallCallback.onError reads
     * errorCode from it for the end event.
     */
    public JSONObject getErrorJSONResponce(String errorCode, String errorMessage) {
        JSONObject responce = new JSONObject();
        responce.put("success", false);
        responce.put("errorCode", errorCode);
        responce.put("errorMessage", errorMessage);

        return responce;
    }

    public void navigateToOutside(String url, JSAPICallCallback callback) {
        ACLog.d(TAG, "jsapi navigateToOutside start, url = " + url);
        if (!checkInit(callback)) {
            return;
        }

        IWalletFoundationDelegate delegate = FoundationLibManager.getInstance().getWalletFoundationDelegate();
        // Success is reported as soon as openUrl returns; nothing here checks whether the URL
        // actually opened.
        if (delegate != null) {
            delegate.openUrl(url);
            JSONObject responce = new JSONObject();
            responce.put("success", true);
            callback.onSuccess(responce);
        } else {
            callback.onError(getErrorJSONResponce("-100",
                    "navigateToOutside failed, delegate is null"));
        }
    }

    /**
     * Replaces the init step that checkInit runs, for all later calls on the singleton.
     */
    public void setCallManagerBridge(IJSAPICallManagerBridge callManagerBridge) {
        this.mCallManagerBridge = callManagerBridge;
    }

    public void wpEncryptContent(String content, String publicKey, String signature, JSAPICallCallback callback) {
        ACLog.d(TAG, "jsapi wpEncryptContent start");
        if (!checkInit(callback)) {
            return;
        }

        String encryptedContent = WalletUtils.encryptContent(content, publicKey, signature);
        ACLog.d(TAG, "jsapi wpEncryptContent encryptedContent = " + encryptedContent);
        // Covers both null and empty output from WalletUtils.encryptContent; either one is
        // reported as a failure with code -100.
        if (TextUtils.isEmpty(encryptedContent)) {
            callback.onError(getErrorJSONResponce("-100",
                    "wpEncryptContent failed, encryptedContent == null"));
            return;
        }

        JSONObject responce = new JSONObject();
        responce.put("success", true);
        responce.put("encryptedContent", encryptedContent);
        callback.onSuccess(responce);
    }

    public void wpExitApp(App app, JSAPICallCallback callback) {
        ACLog.d(TAG, "jsapi wpExitApp start");
        if (!checkInit(callback)) {
            return;
        }

        // The app is exited before the success result is sent.
        app.exit();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("success", true);
        callback.onSuccess(jsonObject);
    }

    public void wpGetEnvData(Context context, JSAPICallCallback callback) {
        ACLog.d(TAG, "jsapi wpGetEnvData start");
        if (!checkInit(callback)) {
            return;
        }

        // terminalType, osType and sdkVersion are fixed values; only osVersion comes from the
        // device.
        JSONObject responce = new JSONObject();
        responce.put("terminalType", "APP");
        responce.put("osType", "Android");
        responce.put("osVersion", Build.VERSION.RELEASE);
        responce.put("sdkVersion", "1.0.0");

        FoundationCommonConfig config = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
        // checkInit has just required a config, so the default-locale and PROD fallback is used
        // only if this second lookup returns null.
        if (config != null) {
            responce.put("locale", config.getLocale());
            responce.put("env", config.envType);
        } else {
            responce.put("locale", WalletUtils.formatLocale(Locale.getDefault()));
            responce.put("env", "PROD");
        }
        // Without a context, the app version and the device identifiers instanceId, tokenId,
        // umidToken and apdid are left out of the result.
        if (context != null) {
            responce.put("appVersion", MiscUtils.getVersionName(context));
            responce.put("instanceId", WalletUtils.getInstanceId(context));
            responce.put("tokenId", WalletUtils.getApdidToken(context));
            responce.put("umidToken", WalletUtils.getUmidToken(context));
            responce.put("apdid", WalletUtils.getApdid(context));
        }
        responce.put("success", true);
        callback.onSuccess(responce);
    }

    public void wpGetLanguage(JSAPICallCallback callback) {
        ACLog.d(TAG, "jsapi wpGetLanguage start");
        if (!checkInit(callback)) {
            return;
        }

        JSONObject responce = new JSONObject();
        responce.put("success", true);

        FoundationCommonConfig config = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
        if (config != null) {
            responce.put("language", config.getLanguage());
        } else {
            // The fallback uses the device's default language in lower case; for example, a locale
            // of en_US gives en.
            responce.put("language", Locale.getDefault().getLanguage().toLowerCase());
        }
        callback.onSuccess(responce);
    }


    /**
     * Runs a gateway RPC named by operationType. The requestData entry becomes the request body,
     * page headers become RPC headers, and the reply or any failure is returned through onSuccess.
     */
    public void wpRpc(String operationType, JSONObject requestData, JSONObject headers, JSAPICallCallback callback) {
        ACLog.d(TAG, "jsapi wpRpc start operationType: " + operationType);
        if (!checkInit(callback)) {
            return;
        }

        if (TextUtils.isEmpty(operationType)) {
            callback.onError(getErrorJSONResponce("-100",
                    "rpc failed, operationType=null"));
            return;
        }


        try {
            // Only a JSONArray under the requestData key becomes the body. Any other value, or no
            // value, leaves the body as an empty string.
            Object requestDataObj = JSONUtils.getValue(requestData, "requestData", null);
            String requestDataStr = "";
            try {
                if (requestDataObj != null) {
                    if (JSONArray.class.isAssignableFrom(requestDataObj.getClass())) {
                        JSONArray requestDataArray = (JSONArray) requestDataObj;
                        // An empty array gets one object holding only envInfo. Otherwise every
                        // JSONObject element gets envInfo added, and elements of other types stay
                        // as they are; so [{"a":1}, 5] becomes [{"a":1,"envInfo":...}, 5].
                        if (requestDataArray.isEmpty()) {
                            JSONObject object = new JSONObject();
                            object.put("envInfo", WalletUtils.generateMobileEnvInfo(null));
                            requestDataArray.add(object);
                        } else {
                            for (int i = 0; i < requestDataArray.size(); i++) {
                                if (requestDataArray.get(i) instanceof JSONObject) {
                                    ((JSONObject) requestDataArray.get(i)).put("envInfo", WalletUtils.generateMobileEnvInfo(null));
                                }
                            }
                        }

                        requestDataStr = requestDataArray.toJSONString();
                    }
                }
            } catch (Throwable t) {
                // The body string is assigned only as the last step, so after a failure here the
                // RPC still runs with an empty body.
                ACLog.e(TAG, "wpRpc request data parse error：" + t);
            }

            // The listener below captures this map. When the page sends no headers the map is
            // empty, and onBeforeSend then sets no app info on the request.
            Map<String, String> headerMap = getHeaders(headers);
            FoundationCommonConfig commonConfig = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
            // A null config at this point ends the call with -100 before any RPC proxy is made.
            if (null == commonConfig) {
                JSONObject errorResponce = getErrorJSONResponce("-100",
                        "rpc failed, not init");
                callback.onError(errorResponce);
                return;
            }

            // The proxy is keyed by the config's bizCode. The listener runs before each request is
            // sent and reads the config again at that moment.
            SimpleRpcService simpleRpcService = RPCProxyHost.getInterfaceProxy(SimpleRpcService.class,
                    commonConfig.bizCode, new RPCProxyHost.RpcInvocationHandlerListener() {
                        @Override
                        public void onBeforeSend(@NonNull RpcRequest rpcRequest) {
                            // App info, the gateway URL and headers are attached only when the
                            // page supplied at least one header.
                            if (!headerMap.isEmpty()) {
                                ACLog.d(TAG, "Interceptor4rpc#invokeRpc, set gateway and headers to RPC");
                                FoundationCommonConfig config = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
                                if (null != config) {
                                    RpcAppInfo rpcAppInfo = new RpcAppInfo();

                                    // In SANDBOX the app id is wrapped, so appId 123 becomes
                                    // SANDBOX123_AC; other environments send appId unchanged, and
                                    // appKey is the same in both.
                                    if ("SANDBOX".equals(config.envType)) {
                                        rpcAppInfo.appId = String.format("SANDBOX%s_AC", config.appId);
                                        rpcAppInfo.appKey = config.appKey;
                                    } else {
                                        rpcAppInfo.appId = config.appId;
                                        rpcAppInfo.appKey = config.appKey;
                                    }

                                    rpcAppInfo.authCode = config.authCode;
                                    rpcAppInfo.rpcGateWayUrl = config.gatewayUrl;
                                    rpcAppInfo.headers = headerMap;
                                    // The config's workspaceId is added on top of the page
                                    // headers.
                                    rpcAppInfo.addHeader("workspaceId", config.getWorkspaceId());

                                    rpcRequest.setRpcAppInfo(rpcAppInfo);
                                }
                            }
                        }
                    });

            String responceContentStr = "";
            // With no proxy, the RPC is skipped and the empty reply string goes through the
            // parsing below.
            if (simpleRpcService != null) {
                responceContentStr = simpleRpcService.executeRPC(operationType, requestDataStr);
            }
            ACLog.d(TAG, "wpRpc responseContentStr: " + responceContentStr);

            JSONObject responce = JSONUtils.parseObject(responceContentStr);
            // When parsing gives null, the raw reply is wrapped, so the page still gets success
            // true with the text under data.
            if (responce == null) {
                responce = new JSONObject();
                responce.put("success", true);
                responce.put("data", responceContentStr);
            }
            callback.onSuccess(responce);

        } catch (Throwable t) {
            try {
                ACLog.e(TAG, "wpRpc parse error:", t);
                // The failure is answered through onSuccess with success false and code -20201000,
                // so WalletJSAPICallCallback records its end event as successful with that code.
                // Anything thrown while building or sending this answer is swallowed.
                JSONObject errorResponse = new JSONObject();
                errorResponse.put("success", false);
                errorResponse.put("sendException", true);
                errorResponse.put("errorCode", "-20201000");
                errorResponse.put("errorMessage", "Something went wrong!");
                if (t instanceof RpcException) {
                    RpcException rpce = (RpcException) t;
                    // The RPC error code is turned into text, so code 2 becomes "2". Other
                    // throwables give only their toString as errorSubMessage.
                    errorResponse.put("errorSubCode", "" + rpce.getCode());
                    errorResponse.put("errorSubMessage", rpce.getMsg());
                } else {
                    errorResponse.put("errorSubMessage", t.toString());
                }


                callback.onSuccess(errorResponse);
            } catch (Throwable nt) {
            }
        }
    }

    /**
     * 转换自带jsapi headers到map
     */
    private Map<String, String> getHeaders(JSONObject oldHeaders) {
        // Null or empty input yields an empty map, which makes onBeforeSend leave the request
        // untouched.
        Map<String, String> headerMap = new HashMap<>();
        if (null != oldHeaders && !oldHeaders.isEmpty()) {
            Set<Map.Entry<String, Object>> oldSet = oldHeaders.entrySet();
            for (Map.Entry<String, Object> item : oldSet) {
                // A number or boolean from the page is sent as its text.
                headerMap.put(item.getKey(), oldHeaders.getString(item.getKey()));
            }
        }
        return headerMap;
    }

    public void wpSetLanguage(String language, JSAPICallCallback callback) {
        ACLog.d(TAG, "jsapi wpSetLanguage start, language = " + language);
        if (!checkInit(callback)) {
            return;
        }

        IWalletFoundationDelegate delegate = FoundationLibManager.getInstance().getWalletFoundationDelegate();
        if (delegate != null) {
            // This branch passes the callback on without calling it, so any answer to the page has
            // to come from the delegate.
            delegate.wpSetLanguage(language, callback);
        } else {
            callback.onError(getErrorJSONResponce("-100",
                    "wpSetLanguage failed, delegate is null"));
        }
    }
}
