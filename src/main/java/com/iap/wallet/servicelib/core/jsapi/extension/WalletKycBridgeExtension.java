/*
 * Forwards two KYC-related JSAPIs, a metadata lookup and the start of a KYC flow, to the
 * JSAPICall4ServiceManager singleton rather than the foundation-level manager. Both handlers take
 * the current activity from the ApiContext and wrap the bridge callback in a
 * WalletJSAPICallCallback. They then call JsApiUtils.shouldBlockCall with that activity, the
 * wrapper's class name and the wrapper. A true answer returns before the manager is called.
 */
package com.iap.wallet.servicelib.core.jsapi.extension;

import android.app.Activity;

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
import com.iap.wallet.servicelib.core.jsapi.manager.JSAPICall4ServiceManager;
import com.iap.wallet.servicelib.jsapi.JsApiUtils;

public class WalletKycBridgeExtension extends SimpleBridgeExtension {
    @ActionFilter
    @ThreadType(ExecutorType.NORMAL)
    public void wpGetMetainfo(@BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {
        Activity activity = apiContext.getActivity();
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        // wpGetMetainfo needs the activity only for this guard; the manager call that follows
        // receives just the wrapper.
        if (JsApiUtils.shouldBlockCall(activity, WalletJSAPICallCallback.class.getName(), walletCallback)) {
            return;
        }
        JSAPICall4ServiceManager.getInstance().wpGetMetainfo(walletCallback);
    }

    @ActionFilter
    @ThreadType(ExecutorType.NORMAL)
    public void wpStartKyc(@BindingParam(value = "country") String country,
                             @BindingParam(value = "language") String language,
                             @BindingParam(value = "publicKey") String publicKey,
                             @BindingParam(value = "clientCfg") String clientCfg,
                             @BindingParam(value = "business") String business,
                             @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {
        Activity activity = apiContext.getActivity();
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        if (JsApiUtils.shouldBlockCall(activity, WalletJSAPICallCallback.class.getName(), walletCallback)) {
            return;
        }
        // Unlike wpGetMetainfo, this call passes the activity on, together with the five bound
        // strings in the order country, language, publicKey, clientCfg, business. That order must
        // be kept, because all five are plain strings and a swap would still compile.
        JSAPICall4ServiceManager.getInstance().wpStartKyc(country, language, publicKey, clientCfg, business, activity, walletCallback);
    }
}
