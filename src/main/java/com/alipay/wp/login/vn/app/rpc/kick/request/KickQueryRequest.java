/*
 * Request body for the kick query RPC; it adds nothing to the base request.
 */
package com.alipay.wp.login.vn.app.rpc.kick.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class KickQueryRequest extends BaseRpcRequest {
}
