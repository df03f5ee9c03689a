/*
 * Exposes one JSAPI, navigateToOutside, to pages running in the Ariver container. The bridge binds
 * the page's url parameter and callback to the handler. The handler wraps the callback in a
 * WalletJSAPICallCallback and runs the JsApiUtils callback check. Only when that check returns
 * false does it hand the url and the wrapper to the JSAPICallManager singleton.
 */
package com.iap.wallet.servicelib.core.jsapi.extension;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.iap.wallet.foundationlib.core.jsapi.callback.WalletJSAPICallCallback;
import com.iap.wallet.foundationlib.core.jsapi.manager.JSAPICallManager;
import com.iap.wallet.servicelib.jsapi.JsApiUtils;

public class NavigationBridgeExtension extends SimpleBridgeExtension {

    @ActionFilter
    @ThreadType(ExecutorType.NORMAL)
    public void navigateToOutside(
            @BindingApiContext ApiContext apiContext,
            @BindingParam(value = "url") String url,
            @BindingCallback BridgeCallback callback) {
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        // A true result ends the call here, so the manager is never reached and this method sends
        // nothing further through the callback.
        if (JsApiUtils.checkCallbackClass(walletCallback)) {
            return;
        }
        JSAPICallManager.getInstance().navigateToOutside(url, walletCallback);
    }

}
