/*
 * Request for the register consult call, which names the registration target by its id, type and
 * country code.
 */
package com.iap.wallet.account.biz.rpc.registerconsult.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class RegisterConsultRpcRequest extends BaseRpcRequest {
    // 注册目标id
    public String registerTargetId;
    // 目标属于的国家
    public String registerTargetIdCountryCode;
    // 注册目标类型
    public String registerTargetType;
}
