/*
 * Declares the bind-login RPC, which sends a BindLoginRpcRequest and receives a
 * BindLoginRpcResult.
 */
package com.iap.wallet.account.biz.rpc.bindlogin;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.bindlogin.request.BindLoginRpcRequest;
import com.iap.wallet.account.biz.rpc.bindlogin.result.BindLoginRpcResult;

public interface BindLoginFacade {
    String OPERATION_TYPE = "alipay.wp.login.binduserlogin";

    /**
     * The annotation routes this call by the OPERATION_TYPE constant declared above.
     */
    @OperationType(OPERATION_TYPE)
    BindLoginRpcResult bindLogin(BindLoginRpcRequest request);
}
