package com.lazada.android.wallet.example;

import android.app.Activity;
import android.app.Application;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alipay.wp.login.R;
import com.alipay.wp.login.manager.LazadaLoginWalletManager;
import com.alipay.wp.login.ui.activity.register.WalletOnboardingActivity;
import com.iap.ac.android.biz.common.model.InitConfig;
import com.lazada.android.wallet.core.spiprovider.WalletSPIProviderImpl;

/**
 * The marketplace host app's part: it gives its SPI provider its user, init settings, Application
 * and signed credential, starts the wallet, and its web pages call the wallet over WindVane.
 */
public class LazadaHostExample {

    /** The host starts (or, after a user switch, re-checks) the wallet for its current user. */
    public static void startWallet(Application application, String userId, String signedCredential) {
        // Fixes the environment type to "DEV" for this example.
        InitConfig initConfig = new InitConfig();
        initConfig.envType = "DEV";
        // The provider's values must be in place before initLazadaWallet, because the wallet reads
        // them through the provider.
        WalletSPIProviderImpl.sApplication = application;
        WalletSPIProviderImpl.sInitConfig = initConfig;
        WalletSPIProviderImpl.sUserId = userId;
        WalletSPIProviderImpl.sSignedCredential = signedCredential;
        // The onboarding page's slides are the embedding app's to set: the texts and art the wallet ships.
        WalletOnboardingActivity.setOnBoardingResIds(new int[]{R.string.wallet_app_onboarding_content_1,
                R.string.wallet_app_onboarding_content_2, R.string.wallet_app_onboarding_content_3},
                new int[]{R.drawable.wallet_app_sign_onboarding_slide_1, R.drawable.wallet_app_sign_onboarding_slide_2,
                        R.drawable.wallet_app_sign_onboarding_slide_3});
        // This runs last, after the provider values and the onboarding slides are set.
        LazadaLoginWalletManager.getInstance().initLazadaWallet();
    }

    /** A host web page calls a wallet action; the returned context collects what the page is sent. */
    public static WVCallBackContext callWindVane(final Activity page, String action, String params) {
        // The page's web view gives the calling activity as its context.
        WVCallBackContext context = new WVCallBackContext(() -> page);
        // The call's boolean result is not returned, so callers read the replies from the context.
        WVPluginManager.call("WPJSBridge", action, params, context);
        return context;
    }
}
