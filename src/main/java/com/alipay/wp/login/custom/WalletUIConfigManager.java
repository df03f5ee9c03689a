/*
 * Groups three UI behaviour switches in one lazily created shared manager, each read and written
 * through a plain getter and setter that store the value without checks.
 */
package com.alipay.wp.login.custom;

public class WalletUIConfigManager {

    public static volatile WalletUIConfigManager instance;

    public static WalletUIConfigManager getInstance() {
        synchronized (WalletUIConfigManager.class) {
            if (instance == null) {
                synchronized (WalletUIConfigManager.class) {
                    if (instance == null) {
                        instance = new WalletUIConfigManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Starts off, as does mIsNeedFinishOnboardingPage; a caller must set it to change the
     * behaviour.
     */
    public boolean mIsExitAppWhenBlock = false;

    /**
     * The only switch that starts on, so the default behaviour comes from this one unless the
     * setter turns it off.
     */
    public boolean mVerifyCompleteFinishActivity = true;

    public boolean mIsNeedFinishOnboardingPage = false;

    public boolean isExitAppWhenBlock() {
        return mIsExitAppWhenBlock;
    }

    public void setExitAppWhenBlock(boolean isExitAppWhenBlock) {
        this.mIsExitAppWhenBlock = isExitAppWhenBlock;
    }

    public boolean isVerifyCompleteFinishActivity() {
        return mVerifyCompleteFinishActivity;
    }

    public void setVerifyCompleteFinishActivity(boolean verifyCompleteFinishActivity) {
        this.mVerifyCompleteFinishActivity = verifyCompleteFinishActivity;
    }

    public boolean isNeedFinishOnboardingPage() {
        return mIsNeedFinishOnboardingPage;
    }

    public void setNeedFinishOnboardingPage(boolean needFinishOnboardingPage) {
        this.mIsNeedFinishOnboardingPage = needFinishOnboardingPage;
    }
}
