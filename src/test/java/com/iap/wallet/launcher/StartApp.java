package com.iap.wallet.launcher;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.core.Griver;
import com.alipay.wp.login.vn.app.R;
import com.alipay.wp.login.vn.app.ui.activity.login.WalletMobileNoLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The README's start command (not a test: its name keeps it out of the normal test run). Starts the
 * program as it ships and walks a first-time user from the launcher to logged in, saving a PNG of
 * each screen under target/screens and printing what opened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static void opened(Activity page, String png) throws Exception {
        AppStart.savePng(page, png);
        System.out.println("[start] opened " + page.getClass().getSimpleName() + " -> target/screens/" + png + ".png");
    }

    @Test
    public void run() throws Exception {
        // Requests the screenshots in the argument; every later step runs against this one started
        // app.
        AppStart start = AppStart.start(true);
        System.out.println("[start] gateway replacement on " + AppStart.gatewayUrl());
        opened(start.launcher, "1-launcher");
        start.runSplash();
        // The last URL Griver opened is the one the splash just finished on.
        System.out.println("[start] splash done, Griver opened " + Griver.getOpenedUrls().get(Griver.getOpenedUrls().size() - 1));

        // Called before the screens are walked. On a first run this call opens onboarding, so the
        // reply stays unset until the login below completes.
        AtomicReference<JSONObject> reply = start.call("wpCheckLogin", new JSONObject());
        System.out.println("[start] launcher mini app called wpCheckLogin");
        // next() yields the activity that call started. The PNG is saved only once it is on
        // screen.
        Activity onboarding = start.next().get();
        opened(onboarding, "2-onboarding");

        AppStart.click(onboarding.findViewById(com.alipay.wp.login.R.id.wallet_onboarding_log_in_bt));
        WalletMobileNoLoginActivity phonePage = (WalletMobileNoLoginActivity) start.next().get();
        opened(phonePage, "3-phone-login");

        AppStart.Device user = new AppStart.Device("912345678", "135790");
        System.out.println("[start] user " + user.phone + " registered on the gateway, with PIN; logging in");
        phonePage.mPhoneNoInputView.mPhoneNoEdt.setText(user.phone);
        AppStart.click(phonePage.findViewById(R.id.wallet_login_bt));
        // This blocks until the wpCheckLogin from the start of the walk answers.
        AppStart.await(() -> reply.get() != null);
        System.out.println("[start] wpCheckLogin answered " + reply.get());
    }
}
