/*
 * Holds the verify-login reply, an authority info object, a status string and an open id, on top
 * of the shared RPC result base.
 */
package com.iap.wallet.account.biz.rpc.verifylogin.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;
import com.iap.wallet.account.biz.model.AuthorityInfo;

public class VerifyLoginRpcResult extends BaseRpcResult {
    public AuthorityInfo authorityInfo;
    public String status;
    public String openId;

    @Override
    public String toString() {
        // The label reads LoginResult, not the class name, and null strings print inside quotes as
        // 'null'.
        return "LoginResult{" +
                "authorityInfo=" + authorityInfo +
                ", status='" + status + '\'' +
                ", openId='" + openId + '\'' +
                '}';
    }
}
