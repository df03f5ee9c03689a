/*
 * RPC interface with one call that sends an AggregateRpcRequest and returns an AggregateRpcResult.
 * The OperationType annotation ties that method to the operation name held in OPERATION_TYPE.
 */
package com.iap.wallet.account.biz.rpc.aggregate;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.aggregate.request.AggregateRpcRequest;
import com.iap.wallet.account.biz.rpc.aggregate.result.AggregateRpcResult;

public interface AggregateFacade {
    /**
     * The annotation reads this constant, so editing the string changes which remote operation
     * aggregateVerify is bound to.
     */
    String OPERATION_TYPE = "alipay.wp.aggregate.rdsninitverify";

    @OperationType(OPERATION_TYPE)
    AggregateRpcResult aggregateVerify(AggregateRpcRequest request);
}
