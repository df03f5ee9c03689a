/*
 * Result of normal login, adding only openId to the base result; toString prints openId alone.
 */
package com.iap.wallet.account.biz.rpc.normallogin.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

public class NormalLoginRpcResult extends BaseRpcResult {
    public String openId;

    @Override
    public String toString() {
        return "NormalLoginRpcResult{" +
                "openId='" + openId + '\'' +
                '}';
    }
}
