/*
 * Declares the remote verify call: one method that takes an RdsVerifyRpcRequest, returns an
 * RdsVerifyRpcResult and is tagged with its operation type string.
 */
package com.iap.wallet.account.biz.rpc.rdsverify;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.rdsverify.request.RdsVerifyRpcRequest;
import com.iap.wallet.account.biz.rpc.rdsverify.result.RdsVerifyRpcResult;

/**
 * RdsVerify Rpc 接口
 */
public interface RdsVerifyFacade {
    /**
     * The annotation on rdsVerify reads this constant, so the method's operation name and this
     * value always stay in step.
     */
    String OPERATION_TYPE = "alipay.wp.verify.rds.verify";

    /**
     * Rds Verify 接口
     *
     * @param request
     */
    @OperationType(OPERATION_TYPE)
    RdsVerifyRpcResult rdsVerify(RdsVerifyRpcRequest request);
}
