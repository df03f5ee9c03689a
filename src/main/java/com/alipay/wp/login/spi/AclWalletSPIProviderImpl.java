package com.alipay.wp.login.spi;

import android.app.Application;

import com.alipay.iap.android.wallet.acl.WalletSPIProvider;
import com.alipay.iap.android.wallet.acl.WalletServiceManager;
import com.iap.ac.android.biz.common.model.InitConfig;

/**
 * What the embedding host app hands the wallet, read from the provider it registered through
 * WalletServiceManager: its current user, its init settings and its Application. Null when no
 * provider is registered.
 */
public class AclWalletSPIProviderImpl {

    /**
     * Volatile is needed for the double-checked locking below to publish a fully built instance.
     */
    public static volatile AclWalletSPIProviderImpl instance;

    public static AclWalletSPIProviderImpl getInstance() {
        if (instance == null) {
            synchronized (AclWalletSPIProviderImpl.class) {
                if (instance == null) {
                    instance = new AclWalletSPIProviderImpl();
                }
            }
        }
        return instance;
    }

    WalletSPIProvider getProvider() {
        // Looked up on every call, not cached, so a provider registered or replaced later is seen.
        return WalletServiceManager.getInstance().getService(WalletSPIProvider.class);
    }

    public String getUserId() {
        WalletSPIProvider provider = getProvider();
        return provider == null ? null : provider.getUserId();
    }

    public InitConfig getInitConfig() {
        WalletSPIProvider provider = getProvider();
        return provider == null ? null : provider.getInitConfig();
    }

    public Application getApplication() {
        WalletSPIProvider provider = getProvider();
        return provider == null ? null : provider.getApplication();
    }
}
