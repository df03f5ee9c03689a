/*
 * Stand-in for the iap "ac" RPC client (outside SDK): where and as whom a call is sent.
 */
package com.iap.ac.android.common.rpc;

import java.util.HashMap;
import java.util.Map;

public class RpcAppInfo {
    public String appId;
    public String appKey;
    public String authCode;
    public String rpcGateWayUrl;
    public Map<String, String> headers;

    public void addHeader(String name, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(name, value);
    }
}
