/*
 * Stand-in for the iap "ac" RPC models (outside SDK): the base of every request sent to the gateway.
 */
package com.iap.ac.android.rpccommon.model.domain.request;

import java.util.Map;

public class BaseRpcRequest {
    public Map<String, String> extParams;
}
