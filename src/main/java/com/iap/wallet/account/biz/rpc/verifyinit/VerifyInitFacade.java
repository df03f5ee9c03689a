/*
 * Declares the verification init call, which sends a VerifyInitRpcRequest and returns a
 * VerifyInitRpcResult whose nested consult result shows whether the account can log in directly.
 */
package com.iap.wallet.account.biz.rpc.verifyinit;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.verifyinit.request.VerifyInitRpcRequest;
import com.iap.wallet.account.biz.rpc.verifyinit.result.VerifyInitRpcResult;

/**
 * 验证初始化接口
 */
public interface VerifyInitFacade {
    String OPERATION_TYPE = "alipay.wp.verify.init";

    /**
     * 初始化
     *
     * @param request
     */
    @OperationType(OPERATION_TYPE)
    VerifyInitRpcResult init(VerifyInitRpcRequest request);
}
