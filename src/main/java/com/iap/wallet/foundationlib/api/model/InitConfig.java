package com.iap.wallet.foundationlib.api.model;

/**
 * Init settings handed to FoundationLibService.
 */
public class InitConfig {
    /**
     * Both fields stay null unless the caller sets them.
     */
    public String envType;
    public String walletType;
}
