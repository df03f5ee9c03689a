package com.iap.wallet.foundationlib.adapter;

import com.alipay.wp.login.manager.LazadaLoginWalletManager;

/**
 * Loaded by name by DefaultJSAPICallManagerBridge, the bridge of the marketplace host's path: before
 * each JSAPI call it makes sure the wallet is started for the host. The first call starts it; later
 * ones only re-check the host's login state.
 */
public class FoundationInitAdapter {

    /**
     * The bridge looks this class and method up by name; renaming either breaks that lookup.
     */
    public void checkInit() {
        LazadaLoginWalletManager.getInstance().initLazadaWallet();
    }
}
