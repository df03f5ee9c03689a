/*
 * Carries the verify-login inputs as public fields on top of the shared RPC request base, with
 * authority info travelling as a nested object.
 */
package com.iap.wallet.account.biz.rpc.verifylogin.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;
import com.iap.wallet.account.biz.model.AuthorityInfo;

public class VerifyLoginRpcRequest extends BaseRpcRequest {
    public String loginId;
    public String storageToken;
    public String envData;
    public String loginType;
    public String loginIdCountry;
    public String operateEntrance;
    public String instanceId;
    public String openId;
    public AuthorityInfo authorityInfo;
}
