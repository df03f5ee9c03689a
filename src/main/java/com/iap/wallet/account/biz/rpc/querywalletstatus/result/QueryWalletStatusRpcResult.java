/*
 * Result of the wallet status query, holding the status as a plain string that toString prints
 * inside single quotes.
 */
package com.iap.wallet.account.biz.rpc.querywalletstatus.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

public class QueryWalletStatusRpcResult extends BaseRpcResult {
    public String walletStatus;

    @Override
    public String toString() {
        return "QueryWalletStatusRpcResult{" +
                "walletStatus='" + walletStatus + '\'' +
                '}';
    }
}
