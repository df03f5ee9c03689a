/*
 * Request for verification init, made up of a product code, the user principal id with its type
 * and mobile country code, environment data, language, openId and sceneId.
 */
package com.iap.wallet.account.biz.rpc.verifyinit.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class VerifyInitRpcRequest extends BaseRpcRequest {
    public String productCode;
    public String userPrincipalId;
    public String userPrincipalIdType;
    public String userMobileCountryCode;
    public String envData;
    public String language;
    public String openId;
    public String sceneId;
}
