/*
 * Result of the bind-login call, returning openId and clientKey alongside the base result fields.
 */
package com.iap.wallet.account.biz.rpc.bindlogin.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

public class BindLoginRpcResult  extends BaseRpcResult {
    public String openId;
    public String clientKey;

    @Override
    public String toString() {
        // Each value is wrapped in quotes, so a null field prints as 'null'.
        return "BindLoginRpcResult{" +
                "openId='" + openId + '\'' +
                ", clientKey='" + clientKey + '\'' +
                '}';
    }
}
