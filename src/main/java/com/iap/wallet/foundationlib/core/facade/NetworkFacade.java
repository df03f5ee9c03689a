/*
 * Builds the RPC app identity from the common config and registers it with RPCProxyHost under the
 * biz code, together with an exception interceptor. Failed calls reach the delegate only through
 * that interceptor. The static flag records that at least one init has completed both
 * registrations.
 */
package com.iap.wallet.foundationlib.core.facade;

import android.content.Context;

import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.ac.android.common.rpc.RpcAppInfo;
import com.iap.ac.android.common.rpc.RpcRequest;
import com.iap.ac.android.common.rpc.interfaces.FacadeInvoker;
import com.iap.ac.android.common.rpc.interfaces.RpcExceptionInterceptor;
import com.iap.ac.android.common.rpc.model.RpcExceptionInterceptResult;
import com.iap.wallet.foundationlib.api.constants.FoundationConstants;
import com.iap.wallet.foundationlib.api.delegate.IWalletFoundationDelegate;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.facade.base.BaseFacade;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;

import java.lang.reflect.Method;

/**
 * Points the RPC client of the config's bizCode at its gateway, as this app, and hands failed
 * calls to the delegate first. A re-init overwrites both.
 */
public class NetworkFacade extends BaseFacade {
    public static final String TAG = FoundationConstants.tag("NetworkFacade");
    public static volatile boolean sInitialized;

    @Override
    public void initComponent(Context context, String bizCode, FoundationCommonConfig config) {
        super.initComponent(context, bizCode, config);
        RpcAppInfo rpcAppInfo = new RpcAppInfo();
        // Only the "SANDBOX" env wraps the app id: for example, appId "A1" becomes "SANDBOXA1_AC".
        // Any other env type, including null, uses the id unchanged.
        if ("SANDBOX".equals(config.envType)) {
            rpcAppInfo.appId = String.format("SANDBOX%s_AC", config.appId);
        } else {
            rpcAppInfo.appId = config.appId;
        }
        rpcAppInfo.appKey = config.appKey;
        rpcAppInfo.authCode = config.authCode;
        rpcAppInfo.rpcGateWayUrl = config.gatewayUrl;
        rpcAppInfo.addHeader("workspaceId", config.getWorkspaceId());
        RPCProxyHost.setRpcAppInfo(bizCode, rpcAppInfo);
        RPCProxyHost.setRpcExceptionInterceptor(bizCode, new RpcExceptionInterceptor() {
            @Override
            public RpcExceptionInterceptResult onRpcException(RpcRequest request, Throwable exception,
                                                              FacadeInvoker facadeInvoker, Method method,
                                                              Context context) {
                // The delegate is looked up on each failure rather than captured at init, so the
                // current one is always used. With no delegate set, the interceptor returns null
                // and the exception goes back to the RPC client's caller.
                IWalletFoundationDelegate delegate = FoundationLibManager.getInstance().getWalletFoundationDelegate();
                // The RPC client has no context of its own; the re-login pages need this one.
                return delegate != null
                        ? delegate.processRpcException(request, exception, facadeInvoker, method,
                        context != null ? context : mContext)
                        : null;
            }
        });
        // The flag is set only after both registrations return, so it never reads true while the
        // interceptor is unregistered.
        sInitialized = true;
        ACLog.d(TAG, "initComponent bizCode = " + bizCode + ", gatewayUrl = " + config.gatewayUrl);
    }

    @Override
    public boolean isInitialized() {
        return sInitialized;
    }
}
