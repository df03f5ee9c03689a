/*
 * Register and login reply holding an openId, a registration status string and an AuthorityInfo,
 * which toString prints through its own toString.
 */
package com.iap.wallet.account.biz.rpc.registeruser.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;
import com.iap.wallet.account.biz.model.AuthorityInfo;

public class RegisterUserRpcResult extends BaseRpcResult {
    public String openId;
    public String registerStatus;//注册状态
    public AuthorityInfo authorityInfo;

    @Override
    public String toString() {
        return "RegisterUserRpcResult{" +
                "openId='" + openId + '\'' +
                ", registerStatus='" + registerStatus + '\'' +
                ", authorityInfo=" + authorityInfo +
                '}';
    }
}
