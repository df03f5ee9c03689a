/*
 * Stand-in for the iap "ac" RPC client (outside SDK): one call about to be sent.
 */
package com.iap.ac.android.common.rpc;

public class RpcRequest {
    public String operationType;
    public Object[] args;
    private RpcAppInfo mRpcAppInfo;

    public RpcAppInfo getRpcAppInfo() {
        return mRpcAppInfo;
    }

    public void setRpcAppInfo(RpcAppInfo rpcAppInfo) {
        mRpcAppInfo = rpcAppInfo;
    }
}
