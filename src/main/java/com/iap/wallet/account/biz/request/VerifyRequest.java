/*
 * Base for the verification requests. It adds a weak handle on an Android Activity to the
 * BaseServiceRequest fields.
 */
package com.iap.wallet.account.biz.request;

import android.app.Activity;

import com.iap.ac.android.rpccommon.model.facade.request.BaseServiceRequest;

import java.lang.ref.WeakReference;

public class VerifyRequest extends BaseServiceRequest {
    /**
     * Because the reference is weak, holding a request does not keep the Activity alive. Once the
     * Activity is collected, get() returns null, and the field itself may also be null if never
     * set.
     */
    public WeakReference<Activity> activityRef;

    @Override
    public String toString() {
        return "VerifyRequest{" +
                "activityRef=" + activityRef +
                '}';
    }
}
