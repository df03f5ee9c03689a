/*
 * Declares the wallet-status query call, sending QueryWalletStatusRpcRequest and returning
 * QueryWalletStatusRpcResult under the querywalletstatus operation type.
 */
package com.iap.wallet.account.biz.rpc.querywalletstatus;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.querywalletstatus.request.QueryWalletStatusRpcRequest;
import com.iap.wallet.account.biz.rpc.querywalletstatus.result.QueryWalletStatusRpcResult;

public interface UserRpcFacade {
    String OPERATION_TYPE = "alipay.wp.user.querywalletstatus";

    @OperationType(OPERATION_TYPE)
    QueryWalletStatusRpcResult queryWalletStatus(QueryWalletStatusRpcRequest request);
}
