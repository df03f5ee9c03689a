/*
 * Passes each JSAPI result to the page's BridgeCallback, then closes the timing event that the
 * base constructor opened.
 */
package com.iap.wallet.foundationlib.core.jsapi.callback;

import androidx.annotation.NonNull;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;
import com.iap.wallet.foundationlib.api.callback.JSAPICallCallback;

public class WalletJSAPICallCallback extends BaseWalletJSAPICallCallback implements JSAPICallCallback {

    public BridgeCallback bridgeCallback;

    public WalletJSAPICallCallback (BridgeCallback bridgeCallback) {
        super();
        this.bridgeCallback = bridgeCallback;
    }

    @Override
    public void onError(@NonNull JSONObject errorObject) {
        // With no bridge callback, nothing is sent and the end event is never recorded.
        if (bridgeCallback != null) {
            bridgeCallback.sendJSONResponse(errorObject);
            sendEventEnd(false, errorObject.getString("errorCode"));
        }
    }

    @Override
    public void onSuccess(@NonNull JSONObject responce) {
        if (bridgeCallback != null) {
            bridgeCallback.sendJSONResponse(responce);
            // Success responses built by JSAPICallManager usually carry no errorCode key, so the
            // end event then gets null.
            sendEventEnd(true, responce.getString("errorCode"));
        }
    }
}
