/*
 * Result of a login. It returns openId, a status string, and a nested RegisterConsultRpcResult.
 */
package com.iap.wallet.account.biz.result;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;
import com.iap.wallet.account.biz.rpc.registerconsult.result.RegisterConsultRpcResult;

public class LoginResult extends BaseServiceResult {
    public String openId;

    public String status;

    /**
     * Holds the nested RPC result object itself, so its text in toString comes from that class's
     * own toString.
     */
    public RegisterConsultRpcResult registerConsultResult;

    @Override
    public String toString() {
        return "LoginResult{" +
                "openId='" + openId + '\'' +
                ", registerConsultStatus='" + registerConsultResult + '\'' +
                '}';
    }
}
