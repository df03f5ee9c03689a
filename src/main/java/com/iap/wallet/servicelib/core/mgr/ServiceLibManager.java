package com.iap.wallet.servicelib.core.mgr;

import android.text.TextUtils;

import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.servicelib.config.DefaultConfig;
import com.iap.wallet.servicelib.config.PaConfig;
import com.iap.wallet.servicelib.config.ServiceConfig;
import com.iap.wallet.servicelib.core.common.constants.ServiceConstants;
import com.iap.wallet.servicelib.core.facade.VerifySdkFacade;
import com.iap.wallet.servicelib.core.jsapi.manager.WalletJSAPIRegisterManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the service lib after the foundation lib: the service config of the current wallet type,
 * the verify SDK, and the JSAPI bridges.
 */
public class ServiceLibManager {
    public static final String TAG = ServiceConstants.tag("ServiceLibManager");
    public static final String WALLET_TYPE_LAZADA = "Lazada";
    /**
     * One config per wallet type, read by the verify params and wpSecVIVerify.
     */
    public static final Map<String, ServiceConfig> mServiceConfigMap = new HashMap<>();
    public static volatile ServiceLibManager mServiceLibManager;

    public static ServiceLibManager getInstance() {
        if (mServiceLibManager == null) {
            synchronized (ServiceLibManager.class) {
                if (mServiceLibManager == null) {
                    mServiceLibManager = new ServiceLibManager();
                }
            }
        }
        return mServiceLibManager;
    }

    /**
     * Null or empty wallet type gives null, as does a type for which init has not stored a config.
     */
    public static ServiceConfig getServiceCommonConfig(String walletType) {
        if (TextUtils.isEmpty(walletType)) {
            return null;
        }
        return mServiceConfigMap.get(walletType);
    }

    /**
     * Needs the foundation lib set up for the current wallet type first; without that it logs,
     * returns, and starts neither the verify SDK nor the bridges.
     */
    public void init() {
        String walletType = FoundationLibManager.getCurrentWalletType();
        FoundationCommonConfig commonConfig = FoundationLibManager.getCommonConfig(walletType);
        // The verify SDK and the bridges read the foundation lib's delegate and config.
        if (commonConfig == null) {
            ACLog.e(TAG, "init error, foundation lib is not initialised");
            return;
        }

        // The marketplace host uses the PA inst id; other wallets take the default config.
        ServiceConfig config = WALLET_TYPE_LAZADA.equals(walletType) ? new PaConfig() : new DefaultConfig();
        config.initConfig();
        // Stored before the verify SDK and bridges start, so anything they trigger can already
        // find it by wallet type. A second init for the same type replaces the entry.
        mServiceConfigMap.put(walletType, config);

        new VerifySdkFacade().initComponent(FoundationLibManager.getApplication(), commonConfig.bizCode, config);
        // A missing app id registers the bridges under an empty string rather than null.
        WalletJSAPIRegisterManager.getInstance().registerBridge(TextUtils.isEmpty(commonConfig.appId) ? "" : commonConfig.appId);
        ACLog.d(TAG, "init finish, walletType = " + walletType);
    }
}
