/*
 * Declares the register route call, which takes a RegisterRouteRpcRequest and returns a
 * RegisterRouteRpcResult.
 */
package com.iap.wallet.account.biz.rpc.registerroute;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.registerroute.request.RegisterRouteRpcRequest;
import com.iap.wallet.account.biz.rpc.registerroute.result.RegisterRouteRpcResult;

/**
 * 注册方式目标类型 Rpc 接口
 */
public interface RegisterRouteFacade {
    /**
     * The annotation on registerRoute reads this constant as the operation name that the method is
     * bound to.
     */
    String OPERATION_TYPE = "alipay.wp.register.route";

    /**
     * 获取注册方式目标类型
     *
     * @param request
     */
    @OperationType(OPERATION_TYPE)
    RegisterRouteRpcResult registerRoute(RegisterRouteRpcRequest request);
}
