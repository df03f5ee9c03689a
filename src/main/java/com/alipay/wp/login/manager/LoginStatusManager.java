/*
 * Single access point for login-state queries, forwarding every ILoginStatusManager call to a
 * replaceable implementation. The default one answers from stored account info and encrypted
 * storage. Logged in needs openId, sessionId and a PIN flag of true, while ever logged in needs
 * only openId. The onboarding flag is a stored string, and first start is a one-shot flag kept in
 * memory.
 */
package com.alipay.wp.login.manager;

import android.text.TextUtils;

import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;

public class LoginStatusManager implements ILoginStatusManager {
    public static volatile LoginStatusManager instance;

    /**
     * Set by the instance initializer, so each new LoginStatusManager uses the default
     * implementation until setStatusManagerImpl replaces it.
     */
    public ILoginStatusManager mStatusManagerImpl;

    {
        mStatusManagerImpl = new DefaultLoginStatusManager();
    }

    public static LoginStatusManager getInstance() {
        if (instance == null) {
            synchronized (LoginStatusManager.class) {
                if (instance == null)
                    instance = new LoginStatusManager();
            }
        }
        return instance;
    }

    @Override
    public boolean isFirstStart() {
        return mStatusManagerImpl.isFirstStart();
    }

    @Override
    public boolean isLogined() {
        return mStatusManagerImpl.isLogined();
    }

    @Override
    public boolean isEverLogined() {
        return mStatusManagerImpl.isEverLogined();
    }

    @Override
    public boolean isOnBoardingShowed() {
        return mStatusManagerImpl.isOnBoardingShowed();
    }

    @Override
    public void setBoardingShowed() {
        mStatusManagerImpl.setBoardingShowed();
    }

    @Override
    public String getUserPhone() {
        return mStatusManagerImpl.getUserPhone();
    }

    /**
     * No null check; a null implementation makes every later forwarded call throw
     * NullPointerException.
     */
    public void setStatusManagerImpl(ILoginStatusManager statusManagerImpl) {
        mStatusManagerImpl = statusManagerImpl;
    }

    public static class DefaultLoginStatusManager implements ILoginStatusManager {
        public boolean mIsFirstStart = true;

        /**
         * Private, so only the enclosing class creates the default implementation.
         */
        private DefaultLoginStatusManager() {
        }

        @Override
        public boolean isFirstStart() {
            boolean firstStart = mIsFirstStart;
            mIsFirstStart = false;
            return firstStart;
        }

        @Override
        public boolean isLogined() {
            // The PIN flag must equal "true" exactly; any other stored value counts as not logged
            // in, which is stricter than the emptiness test in the route check.
            return AccountUtil.hasOpenId()
                    && AccountUtil.hasSessionId()
                    && "true".equals(WalletEncryptStorageManager.getInstance().fetch("isPinSet"));
        }

        @Override
        public boolean isEverLogined() {
            return !TextUtils.isEmpty(AccountInfoManager.getInstance().get().openId);
        }

        @Override
        public boolean isOnBoardingShowed() {
            return "true".equals(WalletEncryptStorageManager.getInstance().fetch("is_on_boarding_showed"));
        }

        @Override
        public void setBoardingShowed() {
            WalletEncryptStorageManager.getInstance().save("is_on_boarding_showed", "true");
        }

        @Override
        public String getUserPhone() {
            return AccountInfoManager.getInstance().get().loginId;
        }
    }
}
