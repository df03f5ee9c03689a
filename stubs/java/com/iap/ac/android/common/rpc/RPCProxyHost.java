/*
 * Stand-in for the iap "ac" RPC client (outside SDK). SKELETON: the RPC helper fills in the proxy.
 */
package com.iap.ac.android.common.rpc;

import androidx.annotation.NonNull;

import com.iap.ac.android.common.rpc.interfaces.RpcExceptionInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RPCProxyHost {
    private static final Map<String, RpcAppInfo> sAppInfos = new ConcurrentHashMap<>();
    private static final Map<String, RpcExceptionInterceptor> sInterceptors = new ConcurrentHashMap<>();

    public interface RpcInvocationHandlerListener {
        void onBeforeSend(@NonNull RpcRequest rpcRequest);
    }

    /** Sets the default gateway, app and headers of every call made for bizCode. */
    public static void setRpcAppInfo(String bizCode, RpcAppInfo appInfo) {
        sAppInfos.put(bizCode, appInfo);
    }

    /** Sets who gets the failed calls of bizCode before they are thrown. */
    public static void setRpcExceptionInterceptor(String bizCode, RpcExceptionInterceptor interceptor) {
        sInterceptors.put(bizCode, interceptor);
    }

    public static <T> T getInterfaceProxy(Class<T> facade, String bizCode) {
        return getInterfaceProxy(facade, bizCode, null);
    }

    public static <T> T getInterfaceProxy(Class<T> facade, String bizCode, RpcInvocationHandlerListener listener) {
        throw new UnsupportedOperationException("RPC client not written yet");
    }
}
