package com.iap.wallet.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.core.Griver;
import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.manager.action.WalletPageStackManager;
import com.alipay.wp.login.utils.LoginUtils;
import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.facade.NetworkFacade;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;
import com.iap.wallet.foundationlib.storage.WalletSecureStorage;
import com.iap.wallet.launcher.manager.MiniAppSettingManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;

import gateway.WalletGateway;

/**
 * Starts the program as it ships: the gateway replacement on loopback, the Application Robolectric
 * made from the manifest, the launcher activity, the splash delay, then the launcher mini app's page
 * (the Griver stand-in's part) from which the mini app calls the wallet's actions.
 */
public final class AppStart {
    /**
     * Static, so one gateway serves every test in the JVM.
     */
    private static WalletGateway sGateway;

    public final Application app = RuntimeEnvironment.getApplication();
    public Activity launcher;
    public Activity miniAppPage;

    /** Brings the program up to the launcher mini app; the launcher is left on screen when splashOnly. */
    public static AppStart start(boolean splashOnly) throws Exception {
        AppStart start = new AppStart();
        // Reset comes first, so nothing stored by an earlier test is read during startup.
        start.resetProcessState();
        FoundationCommonConfig config = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
        // Points the current wallet's config at the loopback gateway. The network component is
        // then re-initialised so it picks up this URL.
        config.gatewayUrl = gatewayUrl();
        new NetworkFacade().initComponent(start.app, config.bizCode, config);
        // The launch intent comes from the manifest, as a device launcher would use it.
        Intent launch = start.app.getPackageManager().getLaunchIntentForPackage(start.app.getPackageName());
        start.launcher = show(launch).get();
        if (!splashOnly) {
            start.runSplash();
        }
        return start;
    }

    /** The splash's delay runs, it opens the launcher URL through Griver, and the mini app's page shows. */
    public void runSplash() {
        // Advances the main looper's clock by 500 ms so the splash's delayed work runs. The next
        // assertions check that it did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(launcher.isFinishing());
        String launcherUrl = MiniAppSettingManager.getInstance().getLauncherUrl();
        // The last URL Griver opened must be the launcher URL.
        assertEquals(launcherUrl, Griver.getOpenedUrls().get(Griver.getOpenedUrls().size() - 1));
        // A plain Activity stands in for the mini app's page.
        miniAppPage = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Singletons outlive the Application Robolectric makes per test: each run starts from a fresh
     * install, and leaves none of its state (waiting callers, stored account) to the next test.
     */
    public void resetProcessState() {
        // Drops the storage singleton, rebuilds it for this Application, then empties it.
        WalletSecureStorage.instance = null;
        WalletEncryptStorageManager.getInstance().init(app);
        WalletEncryptStorageManager.getInstance().clear();
        AccountInfoManager.getInstance().mAccountInfo = null;
        // Drops callers still waiting on a login from an earlier test.
        CheckLoginCallbackManager.getInstance().getList().clear();
        // Time-based guards go back to 0 so an earlier test's timestamps don't swallow this test's
        // first action.
        LoginUtils.lastClickTime = 0;
        WalletPageStackManager.getInstance().exitTime = 0;
    }

    /** The gateway replacement; it starts on first use, once per test JVM. */
    public static WalletGateway gateway() {
        if (sGateway == null) {
            try {
                // Port 0 lets the OS pick a free port. gatewayUrl reads back the one chosen.
                sGateway = WalletGateway.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sGateway;
    }

    public static String gatewayUrl() {
        return "http://127.0.0.1:" + gateway().getPort() + "/gateway.do";
    }

    /** The mini app calls an action through the Griver stand-in; the reply lands in the returned ref. */
    public AtomicReference<JSONObject> call(String action, JSONObject params) {
        final AtomicReference<JSONObject> reply = new AtomicReference<>();
        assertTrue(Griver.call(action, params, new ApiContext(miniAppPage, app), new App(), reply::set));
        return reply;
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 20 s. */
    public static void await(BooleanSupplier condition) {
        // The deadline is in wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass advances the looper clock by 100 ms, then sleeps 10 ms of real time so
            // background threads, such as HTTP calls to the gateway, can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The next activity the program starts, created and shown as Android would. */
    public ActivityController<? extends Activity> next() {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the lambda keeps the one it
        // found.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return show(started[0]);
    }

    public static ActivityController<? extends Activity> show(Intent intent) {
        try {
            // The intent must name an explicit component, or getComponent returns null.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks as a user would, past the one-second double-click guard. */
    public static void click(View view) {
        // Resetting lastClickTime keeps the guard from treating back-to-back test clicks as a
        // double click.
        LoginUtils.lastClickTime = 0;
        assertTrue(view.performClick());
        // Runs the work the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves what the window shows as target/screens/name.png (needs native graphics). */
    public static void savePng(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a width or height of 0, which a window that has not been laid out
        // reports. Each is raised to at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A user made on the gateway from another device: registered (password LOGIN_PASSWORD), with a
     * payment PIN when pin is not null. Its register-route key stays usable for logging in elsewhere.
     */
    public static final class Device {
        public static final String LOGIN_PASSWORD = "Wallet2024";
        public final String phone;
        public String sessionCookie;
        public JSONObject key;
        /** The storage token the register route issued for this phone. */
        public String storageToken;

        /**
         * Verify init, register route, then register user. Each step passes on the ids the
         * previous reply returned.
         */
        public Device(String phone, String pin) throws Exception {
            this.phone = phone;
            JSONObject init = rpc("alipay.wp.verify.init", new JSONObject().fluentPut("userPrincipalId", phone)
                    .fluentPut("userMobileCountryCode", "84").fluentPut("sceneId", "SCENEID_REGISTER"));
            JSONObject route = rpc("alipay.wp.register.route", phoneParams().fluentPut("registerTargetType", "MOBILE")
                    .fluentPut("verifyId", init.getString("verifyId")).fluentPut("bizId", init.getString("bizId")));
            // Kept so loginElsewhere can encrypt the password with the same key and uid.
            key = route.getJSONObject("publicKeyInfo");
            storageToken = route.getString("storageToken");
            rpc("alipay.wp.register.registeruser", phoneParams().fluentPut("uid", key.getString("uid"))
                    .fluentPut("otpRequestId", route.getString("otpRequestId")).fluentPut("otpToken", route.getString("otpToken"))
                    .fluentPut("encryptedPayPassword", encrypt(key, LOGIN_PASSWORD)).fluentPut("email", "user@example.com"));
            if (pin != null) {
                // The PIN calls send the session cookie if an earlier reply set one.
                JSONObject consult = rpc("alipay.wp.paypassword.consult",
                        new JSONObject().fluentPut("bizScene", "SET_PAYMENT_PASSWORD")).getJSONObject("consultInfo");
                rpc("alipay.wp.paypassword.create", new JSONObject().fluentPut("encryptedPayPassword", encrypt(consult, pin)));
            }
        }

        /** Logs this user in on this device, which ends the session of any other device. */
        public void loginElsewhere() throws Exception {
            rpc("alipay.wp.login.normallogin", new JSONObject().fluentPut("passwordUid", key.getString("uid"))
                    .fluentPut("mobileNoInfo", new JSONObject().fluentPut("phoneNo", phone).fluentPut("countryCode", "84"))
                    .fluentPut("encryptedLoginPassword", encrypt(key, LOGIN_PASSWORD)));
        }

        private JSONObject phoneParams() {
            return new JSONObject().fluentPut("registerTargetId", phone).fluentPut("registerTargetIdCountryCode", "84");
        }

        private JSONObject rpc(String operationType, JSONObject request) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(gatewayUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Operation-Type", operationType);
            if (sessionCookie != null) {
                connection.setRequestProperty("Cookie", sessionCookie);
            }
            try (OutputStream out = connection.getOutputStream()) {
                // The request object is sent wrapped in a one-element JSON array.
                out.write(new JSONArray().fluentAdd(request).toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            // Any Result-Status other than "1000" fails the call here, before the body is read.
            assertEquals("1000", connection.getHeaderField("Result-Status"));
            // Index 0 is the status line, whose key is null, so scanning starts at 1 and stops at
            // the first missing key.
            for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
                String value = connection.getHeaderField(i);
                if ("Set-Cookie".equalsIgnoreCase(connection.getHeaderFieldKey(i))
                        && value.startsWith("ALIPAYINTLJWPSESSIONID=")) {
                    // Keeps only the name=value pair. For example, "ALIPAYINTLJWPSESSIONID=x;
                    // Path=/" becomes "ALIPAYINTLJWPSESSIONID=x".
                    sessionCookie = value.split(";")[0];
                }
            }
            JSONObject result = JSON.parseObject(com.alibaba.fastjson.util.IOUtils.readAll(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)));
            // The message carries the operation type and the whole reply when success is false.
            assertTrue(operationType + " " + result, result.getBooleanValue("success"));
            return result;
        }

        private static String encrypt(JSONObject keyInfo, String secret) throws Exception {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(keyInfo.getString("publicKey")))));
            // The salt is prefixed to the secret. Salt plus secret must fit within the key size in
            // bytes minus 11 for PKCS#1 padding.
            byte[] plain = (keyInfo.getString("salt") + secret).getBytes(StandardCharsets.UTF_8);
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
        }
    }
}
