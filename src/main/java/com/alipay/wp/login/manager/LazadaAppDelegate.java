package com.alipay.wp.login.manager;

import android.content.Context;

import com.alipay.wp.login.vn.app.delegate.AlipayVNAppDelegate;
import com.iap.ac.android.common.rpc.RpcRequest;
import com.iap.ac.android.common.rpc.interfaces.FacadeInvoker;
import com.iap.ac.android.common.rpc.model.RpcExceptionInterceptResult;

import java.lang.reflect.Method;

/**
 * The wallet delegate of the marketplace host path (wallet type "Lazada"): settings from the same
 * settings resource, and check-login, user info and logout through the login module as in the VN
 * app, whose check-login backend here is CheckLoginManager. The host's web pages call the wallet
 * through WindVane, so the WindVane plugins are registered too.
 */
public class LazadaAppDelegate extends AlipayVNAppDelegate {

    /**
     * The host's pages reach the wallet only through WindVane, so this must stay true on this
     * path.
     */
    @Override
    public boolean isRegisterWindVaneJSAPI() {
        return true;
    }

    /**
     * The VN re-login waits for the VN check-login chain, which this path never registers, so it
     * would never end; the failed call goes back to its caller instead.
     */
    @Override
    public RpcExceptionInterceptResult processRpcException(RpcRequest request, Throwable exception,
                                                            FacadeInvoker facadeInvoker, Method remoteMethod,
                                                            Context context) {
        // Null leaves the exception to the caller rather than the VN re-login.
        return null;
    }
}
