/*
 * Result of the route call, carrying identifiers, a redirect URL and a storage token over the base
 * result fields; it defines no toString.
 */
package com.iap.wallet.account.biz.rpc.loginroute.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

public class LoginRouteRpcResult extends BaseRpcResult {
    public String walletId;
    public String openId;
    public String clientKey;

    // 重定向URL
    public String redirectUrl;
    public String storageToken;
}
