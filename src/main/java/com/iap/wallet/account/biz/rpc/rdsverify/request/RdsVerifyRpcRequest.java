/*
 * Request body for the verify call, carrying the source string, its target value and type, a
 * country code, the scene and an apdid.
 */
package com.iap.wallet.account.biz.rpc.rdsverify.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class RdsVerifyRpcRequest extends BaseRpcRequest {
    public String apdid;
    public String targetId; // 验签目标值
    public String sourceData; // 验签原串
    public String scene; // 风控验证场景
    public String targetType;
    public String targetIdCountryCode;
}
