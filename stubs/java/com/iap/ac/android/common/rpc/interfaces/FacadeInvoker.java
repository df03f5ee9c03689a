/*
 * Stand-in for the iap "ac" RPC client (outside SDK): sends a facade call again.
 */
package com.iap.ac.android.common.rpc.interfaces;

import com.iap.ac.android.common.rpc.RpcRequest;

import java.lang.reflect.Method;

public interface FacadeInvoker {
    Object invokeMethod(Method method, RpcRequest request) throws Throwable;
}
