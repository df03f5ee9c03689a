/*
 * Lets a page issue a wallet RPC through the container. wpRpc binds the operation type, the whole
 * request object and a separate headers object, then wraps the callback in a
 * WalletJSAPICallCallback. Once the JsApiUtils callback check passes, it forwards all of them to
 * the JSAPICallManager singleton. The class implements BridgeExtension directly, so it supplies
 * its own lifecycle hooks and permit, and wpRpc runs on the NETWORK executor rather than NORMAL.
 */
package com.iap.wallet.servicelib.core.jsapi.extension;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.iap.wallet.foundationlib.core.jsapi.callback.WalletJSAPICallCallback;
import com.iap.wallet.foundationlib.core.jsapi.manager.JSAPICallManager;
import com.iap.wallet.servicelib.jsapi.JsApiUtils;

public class WalletRpcBridgeExtension implements BridgeExtension {
    @ActionFilter
    @ThreadType(ExecutorType.NETWORK)
    public void wpRpc(
            @BindingParam(
                            value = "operationType", stringDefault = ""
                    ) String operationType,
            @BindingRequest JSONObject request,
            @BindingParam(value = "headers") JSONObject headers,
            @BindingCallback BridgeCallback callback) {
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        if (JsApiUtils.checkCallbackClass(walletCallback)) {
            return;
        }
        JSAPICallManager.getInstance().wpRpc(operationType, request, headers, walletCallback);
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        // Returning null supplies no Permission object for this extension.
        return null;
    }
}
