/*
 * Serves as the WindVane plugin entry point. Each execute call first registers the delegates, then
 * forwards the action to the delegate mapped to that name. Forwarding happens only when two
 * classes, checked by name through JsApiUtils.classExists, are present; otherwise every action
 * returns false.
 */
package com.iap.wallet.servicelib.core.jsapi.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.servicelib.core.jsapi.manager.WalletJSAPIRegisterManager;
import com.iap.wallet.servicelib.core.jsapi.manager.WindVaneDelegateManager;
import com.iap.wallet.servicelib.jsapi.JsApiUtils;

import java.util.HashMap;

public class WalletWVPlugin extends WVApiPlugin {
    public final static String TAG = "WalletWVPlugin";


    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        ACLog.d(TAG, "lazada windvine execute start, action = " + action);
        if (JsApiUtils.classExists("com.alipay.wp.login.jsapi.windvane.LazadaLoginStatusWVPlugin")
                && JsApiUtils.classExists("com.iap.wallet.foundationlib.core.jsapi.callback.WalletJSAPICallCallback")) {
            // >> 注册windvine，供 h5 的jsapi.execute()调用
            WalletJSAPIRegisterManager.getInstance().registerWindVaneDelegate();
            // >> 注册完之后，交给对应的 delegate 执行；未注册的 action 返回 false
            HashMap<String, WindVaneDelegateManager.WindVaneDelegate> windVanes = WindVaneDelegateManager.getInstance().getWindVaneDelegateList();
            if (windVanes.containsKey(action)) {
                // The delegate's own boolean result is ignored: true is returned as soon as the
                // action is found in the map.
                windVanes.get(action).execute(action, params, callback);
                return true;
            }

        }
        return false;
    }

}
