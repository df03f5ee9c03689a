/*
 * Request for the normal login call; the password travels only as encryptedLoginPassword, and the
 * phone number sits in the nested UserMobileNo.
 */
package com.iap.wallet.account.biz.rpc.normallogin.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;
import com.iap.wallet.account.biz.rpc.normallogin.model.UserMobileNo;

public class NormalLoginRpcRequest extends BaseRpcRequest {
    public String loginType;
    public UserMobileNo mobileNoInfo;
    public String walletId;
    public String passwordUid;
    public String operateEntrance;
    public String encryptedLoginPassword;
    public String instanceId;
}
