/*
 * Bridge for JSAPI calls from the login module, held as a lazily created singleton through
 * double-checked locking.
 */
package com.alipay.wp.login.vn.app.biz.checklogin;

import com.iap.wallet.foundationlib.api.callback.JSAPICallCallback;
import com.iap.wallet.foundationlib.core.jsapi.manager.IJSAPICallManagerBridge;

/**
 * Login module JSAPI call manager
 */
public class AlipayLoginWalletManager implements IJSAPICallManagerBridge {
    public static volatile AlipayLoginWalletManager instance;

    public static AlipayLoginWalletManager getInstance() {
        if (instance == null) {
            synchronized (AlipayLoginWalletManager.class) {
                if (instance == null) {
                    instance = new AlipayLoginWalletManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean checkInit(JSAPICallCallback jsapiCallCallback) {
        // Reports initialization as done on every call and never uses the passed callback.
        return true;
    }

}
