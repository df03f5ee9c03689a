/*
 * Result of a password login. Its only field is the openId, which toString prints in quotes.
 */
package com.iap.wallet.account.biz.result;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;

public class NormalLoginResult extends BaseServiceResult {

    public String openId;


    @Override
    public String toString() {
        return "NormalLoginResult{" +
                "openId='" + openId + '\'' +
                '}';
    }
}
