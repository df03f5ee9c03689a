/*
 * Stand-in for the iap "ac" error model (outside SDK): an exception carrying an IAPError.
 */
package com.iap.ac.android.common.errorcode;

public class IAPException extends Exception {
    private final IAPError mError;

    public IAPException(IAPError error) {
        super(error == null ? null : error.errorMessage);
        mError = error;
    }

    public IAPError getError() {
        return mError;
    }
}
