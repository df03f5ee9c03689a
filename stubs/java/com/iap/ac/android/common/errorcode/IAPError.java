/*
 * Stand-in for the iap "ac" error model (outside SDK): an error code with its message.
 */
package com.iap.ac.android.common.errorcode;

public class IAPError {
    public String errorCode;
    public String errorMessage;

    public IAPError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "IAPError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
