/*
 * Declares the pay-password consult call, whose result holds the risk result, verify ids, salt,
 * public key and signature sent back by the server.
 */
package com.iap.wallet.account.biz.rpc.paypasswordconsult;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.paypasswordconsult.request.PayPasswordConsultRpcRequest;
import com.iap.wallet.account.biz.rpc.paypasswordconsult.result.PayPasswordConsultRpcResult;

public interface PayPasswordConsultFacade {
    public static final String OPERATION_TYPE = "alipay.wp.paypassword.consult";        // 咨询接口，拿到verifyId等数据

    @OperationType(OPERATION_TYPE)
    PayPasswordConsultRpcResult consult(PayPasswordConsultRpcRequest request);
}
