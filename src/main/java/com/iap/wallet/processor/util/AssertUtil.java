package com.iap.wallet.processor.util;

import android.text.TextUtils;

import com.iap.ac.android.common.errorcode.IAPError;
import com.iap.ac.android.common.errorcode.IAPException;

/**
 * Assert helper class
 *
 */
public class AssertUtil {

    /**
     * Assert not null
     *
     * @param object The object to be compared
     * @param error The error code
     * @throws IAPException exception
     */
    public static void notNull(Object object, IAPError error) throws IAPException {
        // Each check here throws an IAPException carrying the given error, so a processor's check
        // can stop the run with a specific code.
        isTrue(object != null, error);
    }

    /**
     * Assert isNull
     *
     * @param object The object to be compared
     * @param error IAPError
     * @throws IAPException exception
     */
    public static void isNull(Object object, IAPError error) throws IAPException {
        isTrue(object == null, error);
    }

    /**
     * Assert true
     *
     * @param expression Expression
     * @param error IAPError
     * @throws IAPException exception
     */
    public static void isTrue(boolean expression, IAPError error) throws IAPException {
        if (!expression) {
            throw new IAPException(error);
        }
    }

    /**
     * Assert false
     *
     * @param expression Expression
     * @param error IAPError
     * @throws IAPException exception
     */
    public static void isFalse(boolean expression, IAPError error) throws IAPException {
        isTrue(!expression, error);
    }

    /**
     * Assert not empty
     * @param object String object
     * @param error IAPError
     * @throws IAPException exception
     */
    public static void notEmpty(String object, IAPError error) throws IAPException {
        // Empty counts the same as null, so both "" and null fail this check.
        isTrue(!TextUtils.isEmpty(object), error);
    }

    /**
     * Assert is empty
     * @param object String object
     * @param error IAPError
     * @throws IAPException exception
     */
    public static void isEmpty(String object, IAPError error) throws IAPException {
        // Passes for both null and "".
        isTrue(TextUtils.isEmpty(object), error);
    }
}
