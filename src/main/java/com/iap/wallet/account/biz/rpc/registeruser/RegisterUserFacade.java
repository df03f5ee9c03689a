/*
 * Declares the call that registers a user and logs them in, taking a RegisterUserRpcRequest and
 * returning a RegisterUserRpcResult under OPERATION_TYPE.
 */
package com.iap.wallet.account.biz.rpc.registeruser;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.registeruser.request.RegisterUserRpcRequest;
import com.iap.wallet.account.biz.rpc.registeruser.result.RegisterUserRpcResult;

/**
 * 注册用户 Rpc 接口
 */
public interface RegisterUserFacade {
    String OPERATION_TYPE = "alipay.wp.register.registeruser";

    /**
     * 注册用户并且登录
     * @param request
     */
    @OperationType(OPERATION_TYPE)
    RegisterUserRpcResult registerAndLogin(RegisterUserRpcRequest request);
}
