package com.iap.wallet.foundationlib.api.callback;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

/**
 * Receives the reply of one JSAPI call.
 */
public interface JSAPICallCallback {
    /**
     * Exactly one of the two is expected per call.
     */
    void onSuccess(@NonNull JSONObject response);

    /**
     * The AlipayVN delegate fills this from getErrorJSONResponce, e.g. code "-100".
     */
    void onError(@NonNull JSONObject errorObject);
}
