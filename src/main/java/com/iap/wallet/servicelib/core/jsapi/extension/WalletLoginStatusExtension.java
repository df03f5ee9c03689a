/*
 * Serves login-state JSAPIs by handing each request to the JSAPICall4ServiceManager singleton:
 * checking login, reading user info and logging out. Every handler wraps the bridge callback in a
 * WalletJSAPICallCallback before anything else and returns early when its JsApiUtils guard says
 * so. wpCheckLogin and wpLogout pass the activity both to the activity-aware guard and to the
 * manager. wpGetUserInfo instead uses the callback-only check and sends the manager only the
 * wrapper.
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

public class WalletLoginStatusExtension extends SimpleBridgeExtension {

    @ActionFilter
    @ThreadType(ExecutorType.NORMAL)
    public void wpCheckLogin(@BindingParam(value = "phone") String phone,
                             @BindingParam(value = "passwordEncryptKey") String passwordEncryptKey,
                             @BindingParam(value = "encryptPassword") String encryptPassword,
                             @BindingParam(value = "storageToken") String storageToken,
                                      @BindingApiContext ApiContext apiContext, @BindingCallback BridgeCallback callback) {
        Activity activity = apiContext.getActivity();
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        // Returning here means the phone, the password fields and the token never reach the
        // manager.
        if(JsApiUtils.shouldBlockCall(activity, WalletJSAPICallCallback.class.getName(), walletCallback)){
            return;
        }
        // The activity comes first, then the four strings in their bound order. Since all four are
        // strings, reordering them would still compile and silently mismatch the fields.
        JSAPICall4ServiceManager.getInstance().wpCheckLogin(activity, phone, passwordEncryptKey, encryptPassword, storageToken, walletCallback);
    }


    @ActionFilter
    @ThreadType(ExecutorType.NORMAL)
    public void wpGetUserInfo(@BindingApiContext ApiContext apiContext,
                                  @BindingCallback BridgeCallback callback){
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        // No activity is read on this path, so this guard works from the wrapper alone.
        if(JsApiUtils.checkCallbackClass(walletCallback)) {
            return;
        }
        JSAPICall4ServiceManager.getInstance().wpGetUserInfo(walletCallback);
    }

    @ActionFilter
    @ThreadType(ExecutorType.NORMAL)
    public void wpLogout(@BindingApiContext ApiContext apiContext,
                          @BindingCallback BridgeCallback callback){
        Activity activity = apiContext.getActivity();
        WalletJSAPICallCallback walletCallback = new WalletJSAPICallCallback(callback);
        if(JsApiUtils.shouldBlockCall(activity, WalletJSAPICallCallback.class.getName(), walletCallback)){
            return;
        }
        // Logout is handed the same activity that the guard just inspected.
        JSAPICall4ServiceManager.getInstance().wpLogout(activity, walletCallback);
    }
}
