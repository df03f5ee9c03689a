package com.iap.wallet.launcher.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.griver.core.Griver;
import com.alipay.wp.login.vn.app.utils.MainHandler;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.launcher.R;
import com.iap.wallet.launcher.manager.MiniAppSettingManager;

/**
 * Splash screen shown briefly before the launcher mini app opens; it holds no state of its own.
 */
public class WalletFlashActivity extends AppCompatActivity {

    public static final String TAG = "WalletFlashActivityTag";

    private void startMainPage() {
        ACLog.d(TAG, "startMainPage: ");
        Bundle bundle = new Bundle();
        bundle.putBoolean("showTitleBar", false);
        // Opens the launcher URL with the title bar hidden, then finishes so Back does not return
        // to this splash.
        Griver.openUrl(this, MiniAppSettingManager.getInstance().getLauncherUrl(), bundle);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_flash);
        ACLog.d(TAG, "onCreate: ");

        // Waits 500 ms on the main thread so the splash layout is visible before the launcher is
        // opened; a splash left (Back) or recreated (rotation) in the meantime opens nothing.
        MainHandler.postInMainThread(500, new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    startMainPage();
                }
            }
        });
    }
}
