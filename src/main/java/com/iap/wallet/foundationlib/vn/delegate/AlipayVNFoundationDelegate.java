/*
 * Supplies this wallet's settings and its app-specific answers to the foundation lib.
 * initCommonConfig builds a fresh config from string resources. The other methods read the config
 * the manager stored for the current wallet type, and wpSetLanguage changes that stored config in
 * place. The unsupported JSAPIs reply through the callback with the code "-100" instead of
 * throwing.
 */
package com.iap.wallet.foundationlib.vn.delegate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.core.Griver;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RpcRequest;
import com.iap.ac.android.common.rpc.interfaces.FacadeInvoker;
import com.iap.ac.android.common.rpc.model.RpcExceptionInterceptResult;
import com.iap.wallet.foundationlib.R;
import com.iap.wallet.foundationlib.api.callback.JSAPICallCallback;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;
import com.iap.wallet.foundationlib.api.delegate.IWalletFoundationDelegate;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.jsapi.manager.JSAPICallManager;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The AlipayVN wallet's delegate: its settings come from the app's settings resource
 * (res/values/settings.xml). Login, user info, logout and RPC re-login are left to the app's
 * subclass; here they answer "not supported".
 */
public class AlipayVNFoundationDelegate implements IWalletFoundationDelegate {
    public static final String TAG = FoundationConstants.tag("AlipayVNFoundationDelegate");

    @Override
    public FoundationCommonConfig initCommonConfig() {
        // FoundationLibManager must already hold the application; if it returned null, the first
        // getString would fail.
        Application application = FoundationLibManager.getApplication();
        // Only these six fields come from resources. Env type, tid and the log settings keep their
        // defaults until setWalletConfig or other code changes them, and the locale starts as the
        // device default.
        FoundationCommonConfig config = new FoundationCommonConfig();
        config.bizCode = application.getString(R.string.wallet_biz_code);
        config.appId = application.getString(R.string.wallet_app_id);
        config.appKey = application.getString(R.string.wallet_app_key);
        config.authCode = application.getString(R.string.wallet_auth_code);
        config.workspaceId = application.getString(R.string.wallet_workspace_id);
        config.gatewayUrl = application.getString(R.string.wallet_gateway_url);
        return config;
    }

    @Override
    public ArrayList<String> getRpcGatewayUrlList() {
        ArrayList<String> gatewayUrlList = new ArrayList<>();
        // Reads the stored config rather than calling initCommonConfig, so later changes to its
        // gateway URL show up here. The list is empty, never null, when no config is stored or its
        // URL is empty.
        FoundationCommonConfig config = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
        if (config != null && !TextUtils.isEmpty(config.gatewayUrl)) {
            gatewayUrlList.add(config.gatewayUrl);
        }
        return gatewayUrlList;
    }

    /**
     * Opens a mini://platformapi/startapp URL or a web page in the mini-app container.
     */
    @Override
    public void openUrl(String url) {
        ACLog.d(TAG, "openUrl " + url);
        // An empty Bundle is passed, so no start parameters go with the URL.
        Griver.openUrl(FoundationLibManager.getApplication(), url, new Bundle());
    }

    @Override
    public void wpSetLanguage(String language, JSAPICallCallback callback) {
        FoundationCommonConfig config = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
        // Fails when no config exists for the current wallet type or the language is empty.
        // Otherwise setLanguage lower-cases the language and keeps the country: for example, "EN"
        // on vi_VN gives en_VN. The reply is then {"success": true}.
        if (config == null || TextUtils.isEmpty(language)) {
            callback.onError(JSAPICallManager.getInstance().getErrorJSONResponce("-100", "wpSetLanguage failed"));
            return;
        }
        config.setLanguage(language);
        JSONObject response = new JSONObject();
        response.put("success", true);
        callback.onSuccess(response);
    }

    /**
     * The logged-in user's open id, or "".
     */
    @Override
    public String getUserId() {
        String openId = WalletEncryptStorageManager.getInstance().fetch("open_id");
        return openId == null ? "" : openId;
    }

    @Override
    public void wpCheckLogin(Context context, String phone, String passwordEncryptKey, String encryptPassword,
                             String storageToken, JSAPICallCallback callback) {
        // Each of the three unsupported methods uses the same code "-100" and differs only in the
        // message naming the method.
        callback.onError(JSAPICallManager.getInstance().getErrorJSONResponce("-100", "wpCheckLogin not supported"));
    }

    @Override
    public void wpGetUserInfo(JSAPICallCallback callback) {
        callback.onError(JSAPICallManager.getInstance().getErrorJSONResponce("-100", "wpGetUserInfo not supported"));
    }

    @Override
    public void wpLogout(Activity activity, JSAPICallCallback callback) {
        callback.onError(JSAPICallManager.getInstance().getErrorJSONResponce("-100", "wpLogout not supported"));
    }

    /**
     * The launcher is a Griver mini app, so the Griver JSAPIs are needed; WindVane belongs to the
     * marketplace host app.
     */
    @Override
    public boolean isRegisterGriverJSAPI() {
        return true;
    }

    @Override
    public boolean isRegisterWindVaneJSAPI() {
        return false;
    }

    @Override
    public String getWalletUserAgentFlag() {
        // Read from the application's resources on each call, with no caching.
        return FoundationLibManager.getApplication().getString(R.string.wallet_user_agent_flag);
    }

    @Override
    public RpcExceptionInterceptResult processRpcException(RpcRequest request, Throwable exception,
                                                           FacadeInvoker facadeInvoker, Method method,
                                                           Context context) {
        return null;
    }
}
