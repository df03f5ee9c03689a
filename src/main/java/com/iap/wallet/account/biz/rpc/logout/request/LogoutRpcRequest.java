/*
 * Empty logout request; it sends only what BaseRpcRequest defines.
 */
package com.iap.wallet.account.biz.rpc.logout.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class LogoutRpcRequest extends BaseRpcRequest {

}
