/*
 * Records a failure in a service result: success becomes false, and the error code and message
 * come from an IAPException's error or, for any other Throwable, only the message is set.
 */
package com.iap.wallet.processor.util;

import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;

/**
 * Wallet Exception support
 *
 */
public class ExceptionHandler {

    /**
     * handle the exception
     * @param throwable throwable
     * @param result result
     */
    public static void handle(Throwable throwable, BaseServiceResult result) {
        if (throwable == null || result == null) {
            return;
        }

        result.success = false;
        if (throwable instanceof IAPException) {
            // An IAPException that carries no error changes only the success flag.
            if (((IAPException) throwable).getError() != null) {
                result.errorCode = ((IAPException) throwable).getError().errorCode;
                result.errorMessage = ((IAPException) throwable).getError().errorMessage;
            }
        } else {
            // errorCode keeps whatever value it already had.
            result.errorMessage = throwable.getMessage();
        }
    }
}
