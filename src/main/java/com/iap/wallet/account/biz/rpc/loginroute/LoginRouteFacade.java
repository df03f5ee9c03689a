/*
 * Declares the login route call: signed parameters and an instance id go out, and wallet id,
 * openId, clientKey, redirect URL and storage token come back.
 */
package com.iap.wallet.account.biz.rpc.loginroute;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.loginroute.request.LoginRouteRpcRequest;
import com.iap.wallet.account.biz.rpc.loginroute.result.LoginRouteRpcResult;

public interface LoginRouteFacade {
    public static final String OPERATION_TYPE = "alipay.wp.login.route";        // Route交易协议

    /**
     * route交易协议
     */
    @OperationType(OPERATION_TYPE)
    LoginRouteRpcResult route(LoginRouteRpcRequest request);
}
