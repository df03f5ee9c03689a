/*
 * Declares the verify-login remote call; the annotation binds verifyLogin to the operation name
 * held in OPERATION_TYPE, so the method name itself is not what the gateway sees.
 */
package com.iap.wallet.account.biz.rpc.verifylogin;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.verifylogin.request.VerifyLoginRpcRequest;
import com.iap.wallet.account.biz.rpc.verifylogin.result.VerifyLoginRpcResult;

public interface VerifyLoginFacade {

    String OPERATION_TYPE = "alipay.wp.login.verifylogin";

    @OperationType(OPERATION_TYPE)
    VerifyLoginRpcResult verifyLogin(VerifyLoginRpcRequest verifyLoginRpcRequest);

}
