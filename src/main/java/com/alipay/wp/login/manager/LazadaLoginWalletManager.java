/*
 * Sets up the wallet foundation and service libraries from the host app's init config, and keeps a
 * cached user id in step with the wallet's current user. initLazadaWallet first checks that both
 * library entry classes can be loaded. If the current wallet type is not yet the one it
 * configures, it registers SPI services, reconciles login state and initializes the foundation
 * library with an app delegate. It then initializes the service library, registers the default
 * auto-login pages and starts observing activities. When that wallet type is already set, it only
 * reconciles login state.
 */
package com.alipay.wp.login.manager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.iap.android.wallet.acl.WalletServiceManager;
import com.alipay.wp.login.manager.event.AutoLoginEventManager;
import com.alipay.wp.login.spi.AclWalletSPIProviderImpl;
import com.iap.ac.android.biz.common.model.InitConfig;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.WalletAccountManager;
import com.iap.wallet.foundationlib.api.model.FoundationInitConfig;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;
import com.iap.wallet.servicelib.core.mgr.ServiceLibManager;

public class LazadaLoginWalletManager{
    public static final String TAG = "LoginWalletManagerTag";
    public static volatile LazadaLoginWalletManager instance;

    /**
     * Class.forName returns a class or throws, so a missing class reaches the catch, is logged and
     * yields false.
     */
    private boolean checkClassExist(String clazzName){
        try {
            Class<?> clazz = Class.forName(clazzName);
            if(clazz != null){
                return true;
            }
        } catch (Throwable t) {
            ACLog.e(TAG, "check class [" + clazzName + "] exception: " + t);
        }
        return false;
    }

    public static LazadaLoginWalletManager getInstance() {
        if (instance == null) {
            synchronized (LazadaLoginWalletManager.class) {
                if (instance == null)
                    instance = new LazadaLoginWalletManager();
            }
        }
        return instance;
    }

    /**
     * Examples: current empty, cached u1 → cache cleared, wallet logged out, isPinSet cleared;
     * current u2, cached u1 → cache set to u2, logout, isPinSet cleared; current u2, cached empty
     * → cache set to u2 with no logout; equal ids → nothing changes. Any exception is logged and
     * swallowed.
     */
    private void clearLzdLoginState(Application application) {
        try {
            if (application == null) {
                ACLog.e(TAG, "clearLzdLoginState return, application == null, not clearLzdLoginState");
                return;
            }

            // Storage is initialized here because on the first-init path this runs before
            // FoundationLibManager.init.
            WalletEncryptStorageManager.getInstance().init(application);

            //fetch cache userId
            String walletUserId = AclWalletSPIProviderImpl.getInstance().getUserId();
            String cacheUserId = WalletEncryptStorageManager.getInstance().fetch("lazada_userId");

            if (TextUtils.isEmpty(walletUserId) && !TextUtils.isEmpty(cacheUserId)) {
                //no current userId but a cached one exists, so need to clear state
                WalletEncryptStorageManager.getInstance().save("lazada_userId", "");
                walletLogout(application);
                // Clearing isPinSet means the next route check in CheckLoginManager is forced,
                // since an empty flag forces it.
                WalletEncryptStorageManager.getInstance().save("isPinSet", "");
            } else if (!TextUtils.isEmpty(walletUserId) && !walletUserId.equals(cacheUserId)) {
                //current userId differs from the cached one, so need to clear state
                WalletEncryptStorageManager.getInstance().save("lazada_userId", walletUserId);
                if (!TextUtils.isEmpty(cacheUserId)) {
                    walletLogout(application);
                    WalletEncryptStorageManager.getInstance().save("isPinSet", "");
                }
            }
        } catch (Throwable t) {
            ACLog.e(TAG, " clearLoginState throwable = " + t);
        }
    }

    /**
     * The provider class is loaded by name; if it is absent, the error is logged and
     * initialization continues without it.
     */
    private void registerSPIServices()  {
        try {
            Class<?> clazz = Class.forName("com.lazada.android.wallet.core.spiprovider.WalletSPIProviderImpl");
            WalletServiceManager.getInstance().registerServices(clazz);
        } catch (Throwable t) {
            ACLog.e(TAG, "registerSPIServices t = " + t);
        }
    }

    private void walletLogout(Context context) {
        if (context == null){
            ACLog.d(TAG, "walletLogout, context = null");
            return;
        }
        WalletAccountManager.getInstance().logout(context);
    }

    /**
     * Serializes callers so the initialization sequence never runs in two threads at once.
     */
    public synchronized void initLazadaWallet(){
        if (!checkClassExist("com.iap.wallet.foundationlib.core.mgr.FoundationLibManager") ||
                !checkClassExist("com.iap.wallet.servicelib.core.mgr.ServiceLibManager")) {
            ACLog.setDebuggable(true);
            ACLog.e(TAG, "initLazadaWallet Class Not Exist");
            return;
        }

        String currentWalletType = FoundationLibManager.getCurrentWalletType();
        if (TextUtils.isEmpty(currentWalletType) || !"Lazada".equals(currentWalletType)) {
            registerSPIServices();

            InitConfig initConfig = AclWalletSPIProviderImpl.getInstance().getInitConfig();
            Application application = AclWalletSPIProviderImpl.getInstance().getApplication();
            // Without both an init config and an application, nothing is initialized and login
            // state is not reconciled.
            if (initConfig == null || application == null) {
                return;
            }

            ACLog.setDebuggable(true);
            ACLog.d(TAG, "initLazadaWallet init start");
            // Login state is reconciled before the libraries are initialized.
            clearLzdLoginState(application);

            FoundationInitConfig foundationInitConfig = new FoundationInitConfig("Lazada", initConfig.tid, initConfig.appId, initConfig.envType);
            foundationInitConfig.mWalletDelegate = new LazadaAppDelegate();
            FoundationLibManager.getInstance().init(application, foundationInitConfig);
            ServiceLibManager.getInstance().init();
            AutoLoginEventManager.getInstance().registerDefaultPages(AclWalletSPIProviderImpl.getInstance().getApplication());
            // Wallet pages are tracked so that a check-login result closes them.
            ActivityContainerManager.getInstance().startObserveActivity(application);


            ACLog.d(TAG, "initLazadaWallet init end");
        } else {
            //already inited, only check login state
            clearLzdLoginState(AclWalletSPIProviderImpl.getInstance().getApplication());
        }
    }
}
