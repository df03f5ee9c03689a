/*
 * Stand-in for the mobile RPC framework's exception (outside SDK): a failed gateway call with its code.
 */
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {
    /** The call was not made: no gateway, no operation type, or a reply that could not be read. */
    public static final int CLIENT_ERROR = 1;
    /** The gateway could not be reached. */
    public static final int NETWORK_ERROR = 2;
    /** The gateway found no login session for the call. */
    public static final int LOGIN_REFRESH_ERROR = 2000;

    private final int mCode;
    private final String mMsg;

    public RpcException(int code, String msg) {
        super(code + ": " + msg);
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }
}
