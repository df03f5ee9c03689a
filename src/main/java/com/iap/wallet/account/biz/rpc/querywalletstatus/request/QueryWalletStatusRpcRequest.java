/*
 * Request body for a wallet status query, carrying a mobile number and a storage token.
 */
package com.iap.wallet.account.biz.rpc.querywalletstatus.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class QueryWalletStatusRpcRequest extends BaseRpcRequest {
    public String mobileNo;
    public String storageToken;
}
