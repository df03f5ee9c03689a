/*
 * Declares the kick-prompt query RPC; RPCProxyHost builds a proxy whose login method sends a
 * KickQueryRequest for this operation type.
 */
package com.alipay.wp.login.vn.app.rpc.kick;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.wp.login.vn.app.rpc.kick.request.KickQueryRequest;
import com.alipay.wp.login.vn.app.rpc.kick.result.KickQueryResult;

public interface KickQueryFacade {

    String OPERATION_TYPE = "alipay.wp.login.querykickprompt";

    @OperationType(OPERATION_TYPE)
    KickQueryResult login(KickQueryRequest request);
}
