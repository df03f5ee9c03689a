/*
 * Verification init reply that carries verifyId, sceneId and bizId together with a nested register
 * consult result, plus a helper that reads the nested status to decide whether direct login is
 * possible.
 */
package com.iap.wallet.account.biz.rpc.verifyinit.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;
import com.iap.wallet.account.biz.rpc.registerconsult.result.RegisterConsultRpcResult;
import com.iap.wallet.account.biz.rpc.registerroute.model.RegisterConsultInfo;

public class VerifyInitRpcResult extends BaseRpcResult {
    public String verifyId;
    public String sceneId;
    public String bizId;
    public RegisterConsultRpcResult registerConsultResult;

    // 账户信息已存在时可直接登录
    public boolean isAccountAvailableLoginIn() {
        // Both nested objects are checked for null first, so a missing consult result or info
        // yields false instead of throwing a NullPointerException.
        if (registerConsultResult != null && registerConsultResult.registerConsultInfo != null) {
            String registerConsultStatus = registerConsultResult.registerConsultInfo.registerConsultStatus;
            // The constant comes first in equals, so a null status gives false; for example,
            // AVAILABLE_LOGINID or USER_MIGRATION also give false.
            if (RegisterConsultInfo.USER_INFO_EXIST.equals(registerConsultStatus)
                || RegisterConsultInfo.USER_BALANCE_PAYPASSWORD_EXIST.equals(registerConsultStatus)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // RegisterConsultRpcResult declares no toString of its own, so this shows whatever
        // BaseRpcResult or Object provides, wrapped in single quotes.
        return "VerifyInitRpcResult{" +
                "verifyId='" + verifyId + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", bizId='" + bizId + '\'' +
                ", registerConsultResult='" + registerConsultResult + '\'' +
                '}';
    }
}
