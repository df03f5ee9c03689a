package com.iap.wallet.launcher;

import android.app.Application;

import com.alipay.wp.login.vn.app.AlipayVNWalletLoginAgent;

/**
 * Starts the wallet SDK once per process, before any activity, with the environment named in the
 * settings resource.
 */
public class WalletLauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK receives the application itself and the environment name from the string
        // resource.
        AlipayVNWalletLoginAgent.getInstance().onCreate(this, getString(R.string.wallet_env_type));
    }
}
