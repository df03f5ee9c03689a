package com.iap.wallet.foundationlib.api.model;

import android.text.TextUtils;

import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;

import java.util.Locale;

/**
 * The settings of one wallet type, made by its delegate and changed in place afterwards (wallet
 * settings, remote "library_Config", language).
 */
public class FoundationCommonConfig {
    /**
     * Each facade uses this bizCode as the key of its component instance.
     */
    public String bizCode;
    public String gatewayUrl;
    public String amcsGatewayUrl;
    public String logGatewayUrl;
    public boolean logSwitch;
    public String envType;
    public String tid;
    public String appId;
    public String appKey;
    public String authCode;
    public String workspaceId;
    /**
     * Starts as the device default; setLanguage swaps only the language part.
     */
    public Locale locale = Locale.getDefault();

    /**
     * "lang_COUNTRY", e.g. "vi_VN".
     */
    public String getLocale() {
        return WalletUtils.formatLocale(locale);
    }

    /**
     * Lower-case language only, e.g. "vi"; never null.
     */
    public String getLanguage() {
        // Gives "" when the locale has no language.
        return locale.getLanguage().toLowerCase();
    }

    /**
     * Keeps the country and changes the language.
     */
    public void setLanguage(String language) {
        // Null or empty input keeps the current locale; e.g. "VI" on vi_VN gives vi_VN.
        if (!TextUtils.isEmpty(language)) {
            locale = new Locale(language.toLowerCase(), locale.getCountry());
        }
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    /**
     * Copies the env type, and the tid and appId only when given, so "" keeps the delegate's own.
     */
    public void setWalletConfig(FoundationInitConfig initConfig) {
        // Copied even when null or empty, unlike tid and appId; NetworkFacade compares it with
        // "SANDBOX".
        envType = initConfig.mEnvType;
        if (!TextUtils.isEmpty(initConfig.mTid)) {
            tid = initConfig.mTid;
        }
        if (!TextUtils.isEmpty(initConfig.mAppId)) {
            appId = initConfig.mAppId;
        }
    }
}
