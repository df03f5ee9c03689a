/*
 * Stand-in for the iap "ac" RPC client (outside SDK): gets a call that the gateway refused for want of a
 * login session (RpcException code 2000) before it is thrown to the caller.
 */
package com.iap.ac.android.common.rpc.interfaces;

import android.content.Context;

import com.iap.ac.android.common.rpc.RpcRequest;
import com.iap.ac.android.common.rpc.model.RpcExceptionInterceptResult;

import java.lang.reflect.Method;

public interface RpcExceptionInterceptor {
    /** Returns a handled result to answer the call with, or null to let the exception go on. */
    RpcExceptionInterceptResult onRpcException(RpcRequest request, Throwable exception, FacadeInvoker facadeInvoker,
                                               Method method, Context context);
}
