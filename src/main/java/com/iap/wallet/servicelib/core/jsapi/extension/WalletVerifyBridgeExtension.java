/*
 * Exposes four verification JSAPIs, two BIC entry points and two SecVI calls, and forwards each
 * one to the JSAPICall4ServiceManager singleton after a JsApiUtils guard. In every handler the
 * bridge callback is first wrapped in a WalletJSAPICallCallback, and that wrapper is what both the
 * guard and the manager receive. The three handlers that hand an activity to the manager read it
 * from the ApiContext, use the activity-aware shouldBlockCall and run on the UI executor.
 * wpGetSecVIEnvData instead uses the callback-only check, passes the application context and runs
 * on the URGENT executor.
 */
package com.iap.wallet.servicelib.core.jsapi.extension;

import android.app.Activity;
import android.content.Context;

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

public class WalletVerifyBridgeExtension extends SimpleBridgeExtension {

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void wpEnterBic(@BindingParam(value = "recommendData") String recommendData,
                           @BindingCallback BridgeCallback callback,
                           @BindingApiContext ApiContext apiContext) {
        Activity activity = apiContext.getActivity();
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        // A true result stops the call before recommendData or the activity reach the manager.
        if(JsApiUtils.shouldBlockCall(activity, WalletJSAPICallCallback.class.getName(), walletCallback)){
            return;
        }
        JSAPICall4ServiceManager.getInstance().wpEnterBic(activity, recommendData, walletCallback);
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void wpEnterBicList(@BindingCallback BridgeCallback callback,
                               @BindingApiContext ApiContext apiContext) {
        Activity activity = apiContext.getActivity();
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        // wpEnterBicList takes no page parameters; apart from that, it follows the same guard and
        // forwarding steps as wpEnterBic.
        if(JsApiUtils.shouldBlockCall(activity, WalletJSAPICallCallback.class.getName(), walletCallback)){
            return;
        }
        JSAPICall4ServiceManager.getInstance().wpEnterBicList(activity, walletCallback);
    }

    @ActionFilter
    @ThreadType(ExecutorType.URGENT)
    public void wpGetSecVIEnvData(@BindingApiContext ApiContext apiContext,
                                  @BindingCallback BridgeCallback callback) {
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        if(JsApiUtils.checkCallbackClass(walletCallback)) {
            return;
        }
        // The application context is read only after the guard passes, and no activity is involved
        // on this path.
        Context context = apiContext.getAppContext();
        JSAPICall4ServiceManager.getInstance().wpGetSecVIEnvData(context, walletCallback);
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void wpSecVIVerify(@BindingParam(value = "verifyId") String verifyId,
                              @BindingCallback BridgeCallback callback,
                              @BindingApiContext ApiContext apiContext) {
        Activity activity = apiContext.getActivity();
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        if(JsApiUtils.shouldBlockCall(activity, WalletJSAPICallCallback.class.getName(), walletCallback)){
            return;
        }
        // verifyId is forwarded as bound, with no null or empty check in this method.
        JSAPICall4ServiceManager.getInstance().wpSecVIVerify(activity, verifyId, walletCallback);
    }

}
