/*
 * Result of the wallet status query. It holds a single walletStatus string, which this class does
 * not parse or limit to set values.
 */
package com.iap.wallet.account.biz.result;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;

public class QueryWalletStatusResult extends BaseServiceResult {
    public String walletStatus;

    @Override
    public String toString() {
        return "QueryWalletStatusResult{" +
                "walletStatus='" + walletStatus + '\'' +
                '}';
    }
}
