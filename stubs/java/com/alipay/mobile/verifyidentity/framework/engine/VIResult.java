/*
 * Stand-in for the identity-verification SDK (outside SDK): how a verification ended.
 */
package com.alipay.mobile.verifyidentity.framework.engine;

public class VIResult {
    /** The user passed the verification. */
    public static final int RESULT_SUCCESS = 1000;
    /** The verification could not start (no verify id). */
    public static final int RESULT_FAIL = 1001;

    private final int mResult;
    private final String mMessage;

    public VIResult(int result, String message) {
        mResult = result;
        mMessage = message;
    }

    public int getResult() {
        return mResult;
    }

    public String getMessage() {
        return mMessage;
    }
}
