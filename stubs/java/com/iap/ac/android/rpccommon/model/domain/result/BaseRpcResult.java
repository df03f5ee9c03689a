/*
 * Stand-in for the iap "ac" RPC models (outside SDK): the base of every gateway reply.
 */
package com.iap.ac.android.rpccommon.model.domain.result;

import java.util.Map;

public class BaseRpcResult {
    public boolean success;
    public String errorCode;
    public String errorMessage;
    public Map<String, String> extendInfo;
}
