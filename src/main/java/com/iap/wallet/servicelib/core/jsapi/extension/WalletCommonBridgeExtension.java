/*
 * Bridges five general wallet JSAPIs from the container to the JSAPICallManager singleton: content
 * encryption, app exit, environment data, and reading or setting the language. Every handler first
 * wraps the bridge callback in a WalletJSAPICallCallback and passes that wrapper through a
 * JsApiUtils guard. Only when the guard does not block does the handler forward the bound
 * parameters and the wrapper to the manager. Four handlers use the callback-only check, while
 * wpExitApp uses the activity-aware shouldBlockCall, and all of them run on the NORMAL executor.
 */
package com.iap.wallet.servicelib.core.jsapi.extension;

import android.app.Activity;
import android.content.Context;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.iap.wallet.foundationlib.core.jsapi.callback.WalletJSAPICallCallback;
import com.iap.wallet.foundationlib.core.jsapi.manager.JSAPICallManager;
import com.iap.wallet.servicelib.jsapi.JsApiUtils;

public class WalletCommonBridgeExtension extends SimpleBridgeExtension {

    @ActionFilter
    @ThreadType(ExecutorType.NORMAL)
    public void wpEncryptContent(
            @BindingParam(value = "content") String content,
            @BindingParam(value = "publicKey") String publicKey,
            @BindingParam(value = "signature") String signature,
            @BindingCallback BridgeCallback callback) {
        // The content, publicKey and signature strings reach the manager exactly as bound, with no
        // check or default applied in this method.
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        if(JsApiUtils.checkCallbackClass(walletCallback)) {
            return;
        }
        JSAPICallManager.getInstance().wpEncryptContent(content, publicKey, signature, walletCallback);
    }

    @ActionFilter
    @ThreadType(ExecutorType.NORMAL)
    public void wpExitApp(@BindingNode(App.class) App app, @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {
        // The activity is read only for the block check; the exit itself is driven by the bound
        // App node.
        Activity activity = apiContext.getActivity();
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        // A null app skips both the block check and the exit, so this method leaves the callback
        // unanswered. Because of short-circuit evaluation, the guard runs only after the null test
        // has passed.
        if(app != null && !JsApiUtils.shouldBlockCall(activity, WalletJSAPICallCallback.class.getName(), walletCallback)){
            JSAPICallManager.getInstance().wpExitApp(app, walletCallback);
        }
    }

    @ActionFilter
    @ThreadType(ExecutorType.NORMAL)
    public void wpGetEnvData(@BindingApiContext ApiContext apiContext,
                              @BindingCallback BridgeCallback callback) {
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        if(JsApiUtils.checkCallbackClass(walletCallback)) {
            return;
        }
        // The manager is handed the application context rather than the activity, and that context
        // is fetched only after the guard passes.
        Context   context = apiContext.getAppContext();
        JSAPICallManager.getInstance().wpGetEnvData(context, walletCallback);
    }

    @ActionFilter
    @ThreadType(ExecutorType.NORMAL)
    public void wpGetLanguage(@BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        if(JsApiUtils.checkCallbackClass(walletCallback)) {
            return;
        }
        JSAPICallManager.getInstance().wpGetLanguage(walletCallback);
    }

    @ActionFilter
    @ThreadType(ExecutorType.NORMAL)
    public void wpSetLanguage(@BindingApiContext ApiContext apiContext,
                              @BindingParam(value = "language") String language,
                              @BindingCallback BridgeCallback callback) {
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        if(JsApiUtils.checkCallbackClass(walletCallback)) {
            return;
        }
        // The language string is forwarded as bound, and no format or value check is made here.
        JSAPICallManager.getInstance().wpSetLanguage(language, walletCallback);
    }
}
