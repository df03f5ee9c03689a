package com.iap.wallet.foundationlib.api.delegate;

import android.app.Activity;
import android.content.Context;

import com.iap.ac.android.common.rpc.RpcRequest;
import com.iap.ac.android.common.rpc.interfaces.FacadeInvoker;
import com.iap.ac.android.common.rpc.model.RpcExceptionInterceptResult;
import com.iap.wallet.foundationlib.api.callback.JSAPICallCallback;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * What a wallet app supplies to the foundation lib: its settings, and the answers to the JSAPIs
 * and events that only the app can handle.
 */
public interface IWalletFoundationDelegate {
    /**
     * The AlipayVN delegate returns a new object each call; later changes are made to that object
     * in place.
     */
    FoundationCommonConfig initCommonConfig();

    /**
     * The gateway URLs whose login cookies are cleared on start and logout.
     */
    ArrayList<String> getRpcGatewayUrlList();

    /**
     * The AlipayVN delegate opens the URL in the mini-app container.
     */
    void openUrl(String url);

    void wpSetLanguage(String language, JSAPICallCallback callback);

    /**
     * The AlipayVN delegate returns "" rather than null when no open id is stored.
     */
    String getUserId();

    /**
     * Each method taking a callback must end with onSuccess or onError; the AlipayVN delegate
     * answers the unsupported ones with onError code "-100".
     */
    void wpCheckLogin(Context context, String phone, String passwordEncryptKey, String encryptPassword,
                      String storageToken, JSAPICallCallback callback);

    void wpGetUserInfo(JSAPICallCallback callback);

    void wpLogout(Activity activity, JSAPICallCallback callback);

    /**
     * These two choose which JS bridges get the wallet JSAPIs; the AlipayVN delegate enables only
     * Griver.
     */
    boolean isRegisterGriverJSAPI();

    boolean isRegisterWindVaneJSAPI();

    String getWalletUserAgentFlag();

    /**
     * Gets a failed RPC call first; null leaves the exception to the caller.
     */
    RpcExceptionInterceptResult processRpcException(RpcRequest request, Throwable exception,
                                                    FacadeInvoker facadeInvoker, Method method, Context context);
}
