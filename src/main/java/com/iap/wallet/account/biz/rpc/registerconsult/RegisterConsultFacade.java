/*
 * Declares the register consult call, which sends a target id, type and country code and returns a
 * RegisterConsultRpcResult.
 */
package com.iap.wallet.account.biz.rpc.registerconsult;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.registerconsult.request.RegisterConsultRpcRequest;
import com.iap.wallet.account.biz.rpc.registerconsult.result.RegisterConsultRpcResult;

public interface RegisterConsultFacade {

    /**
     * The annotation on consult reads this constant, so the operation string is kept in one place.
     */
    String OPERATION_TYPE = "alipay.wp.register.consult";

    @OperationType(OPERATION_TYPE)
    RegisterConsultRpcResult consult(RegisterConsultRpcRequest request);
}
