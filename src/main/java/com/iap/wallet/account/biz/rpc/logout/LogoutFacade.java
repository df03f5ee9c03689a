/*
 * Declares the logout RPC, whose request and result types add no fields, so only the base request
 * and result fields are sent and read.
 */
package com.iap.wallet.account.biz.rpc.logout;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.logout.request.LogoutRpcRequest;
import com.iap.wallet.account.biz.rpc.logout.result.LogoutRpcResult;

public interface LogoutFacade {
    String OPERATION_TYPE = "alipay.wp.login.logout";

    @OperationType(OPERATION_TYPE)
    LogoutRpcResult logout(LogoutRpcRequest request);
}
