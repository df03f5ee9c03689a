/*
 * Stand-in for AcCallback of the outside iap "ac" biz SDK (not this project's code): a one-shot
 * result callback.
 */
package com.iap.ac.android.biz.common.model;

public interface AcCallback<T> {
    void onResult(T result);
}
