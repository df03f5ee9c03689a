package com.iap.wallet.launcher.manager;

import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.launcher.R;

/**
 * Settings of the launcher mini app, read from the settings resource shipped with the app.
 */
public class MiniAppSettingManager {

    public static volatile MiniAppSettingManager instance;

    /**
     * Double-checked lazy creation: the volatile field keeps another thread from seeing a
     * half-built instance.
     */
    public static MiniAppSettingManager getInstance() {
        if (instance == null) {
            synchronized (MiniAppSettingManager.class) {
                if (instance == null) {
                    instance = new MiniAppSettingManager();
                }
            }
        }
        return instance;
    }

    /**
     * The URL the splash opens through Griver once it is done.
     */
    public String getLauncherUrl() {
        // Read from resources on every call, so the foundation lib must already hold the
        // application.
        return FoundationLibManager.getApplication().getString(R.string.wallet_launcher_url);
    }
}
