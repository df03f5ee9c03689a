/*
 * Request for the register route call, made up of the target id, type and country code plus a
 * storage token and the verifyId, bizId and sceneId values that VerifyInitRpcResult also carries.
 */
package com.iap.wallet.account.biz.rpc.registerroute.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class RegisterRouteRpcRequest extends BaseRpcRequest {
    // 注册目标id
    public String registerTargetId;
    // 目标属于的国家
    public String registerTargetIdCountryCode;
    // 注册目标类型
    public String registerTargetType;
    public String storageToken;
    public String verifyId;
    public String bizId;
    public String sceneId;
}
