/*
 * Runs an init check by loading FoundationInitAdapter through reflection and calling its
 * no-argument checkInit on a new instance.
 */
package com.iap.wallet.foundationlib.core.jsapi.manager;

import com.iap.wallet.foundationlib.api.callback.JSAPICallCallback;

import java.lang.reflect.Method;

public class DefaultJSAPICallManagerBridge implements IJSAPICallManagerBridge {
    @Override
    public boolean checkInit(JSAPICallCallback callback) {
        try {
            Class adapter = Class.forName("com.iap.wallet.foundationlib.adapter.FoundationInitAdapter");
            Method method = adapter.getDeclaredMethod("checkInit");
            method.invoke(adapter.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions from the lookup or the call are only printed, and the result is true in every
        // case.
        return true;
    }
}
