/*
 * Result of registration. It returns the new openId and a registerStatus string.
 */
package com.iap.wallet.account.biz.result;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;

public class RegisterResult extends BaseServiceResult {
    public String openId;

    public String registerStatus;

    @Override
    public String toString() {
        return "RegisterResult{" +
                "openId='" + openId + '\'' +
                ", registerStatus='" + registerStatus + '\'' +
                '}';
    }
}
