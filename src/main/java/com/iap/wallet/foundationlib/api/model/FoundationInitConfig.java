package com.iap.wallet.foundationlib.api.model;

import com.iap.wallet.foundationlib.api.delegate.IWalletFoundationDelegate;

/**
 * What the host app passes to FoundationLibManager.init: the wallet type, its delegate and the
 * wallet settings that setWalletConfig copies into the common config.
 */
public class FoundationInitConfig {
    public String mWalletType;
    public String mTid;
    public String mAppId;
    public String mEnvType;
    /**
     * Not set by the constructor; it must be assigned separately.
     */
    public IWalletFoundationDelegate mWalletDelegate;

    /**
     * tid or appId may be "" to keep the delegate's own, see setWalletConfig.
     */
    public FoundationInitConfig(String walletType, String tid, String appId, String envType) {
        this.mWalletType = walletType;
        this.mTid = tid;
        this.mAppId = appId;
        this.mEnvType = envType;
    }
}
