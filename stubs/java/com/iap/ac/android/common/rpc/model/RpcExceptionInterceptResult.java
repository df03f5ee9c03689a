/*
 * Stand-in for the iap "ac" RPC client (outside SDK): what an exception interceptor made of a failed call.
 */
package com.iap.ac.android.common.rpc.model;

public class RpcExceptionInterceptResult {
    public boolean isHandled;
    /** The facade's return object, or a JSON string to decode into the return type. */
    public Object response;
}
