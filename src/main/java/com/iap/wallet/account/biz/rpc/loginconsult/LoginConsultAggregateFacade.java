/*
 * Declares the login risk-consult call, which uses the generic aggregate request and result types
 * instead of dedicated ones.
 */
package com.iap.wallet.account.biz.rpc.loginconsult;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.iap.wallet.account.biz.rpc.aggregate.request.AggregateRpcRequest;
import com.iap.wallet.account.biz.rpc.aggregate.result.AggregateRpcResult;

public interface LoginConsultAggregateFacade {
    /**
     * The method's doc comment repeats this operation string, so both should stay in step.
     */
    public static final String OPERATION_TYPE = "alipay.wp.aggregate.call.rdsninitverifyconsult";

    /**
     * 登陆风控咨询请求，后台聚合服务：alipay.wp.aggregate.call.rdsninitverifyconsult
     */
    @OperationType(OPERATION_TYPE)
    AggregateRpcResult aggregateRPC(AggregateRpcRequest aggregateRpcRequest);
}
