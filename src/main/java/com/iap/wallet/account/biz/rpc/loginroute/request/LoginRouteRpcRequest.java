/*
 * Request for the route call, adding signParams and instanceId to the base request fields.
 */
package com.iap.wallet.account.biz.rpc.loginroute.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class LoginRouteRpcRequest extends BaseRpcRequest {
    public String signParams;
    public String instanceId;
}
