/*
 * Request body for the bind-login call, adding a storage token, authority info and an instance id
 * to the base request fields.
 */
package com.iap.wallet.account.biz.rpc.bindlogin.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;
import com.iap.wallet.account.biz.model.AuthorityInfo;

public class BindLoginRpcRequest extends BaseRpcRequest {
    public String storageToken;
    public AuthorityInfo authorityInfo;
    public String instanceId;
}
