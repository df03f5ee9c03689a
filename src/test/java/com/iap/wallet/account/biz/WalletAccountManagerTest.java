/*
 * Runs WalletAccountManager's asynchronous account calls end to end against a WalletGateway
 * started fresh for each test. setUp points the rpcGateway of the iaps library_Config section at
 * that gateway, resets static state and initializes the foundation library for the VN wallet.
 * Every call goes through run, which passes the manager an AtomicReference setter as its callback
 * and idles the main looper until the result arrives. Most flows chain: registerRoute gives the
 * salt, public key, signature, uid and OTP fields that register and normalLogin need, and a
 * successful register leaves a session for the later calls.
 */
package com.iap.wallet.account.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.iap.ac.android.common.config.ACConfig;
import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;
import com.iap.wallet.account.biz.context.VerifyContext;
import com.iap.wallet.account.biz.processor.verify.VerifyProcessor;
import com.iap.wallet.account.biz.request.LoginRequest;
import com.iap.wallet.account.biz.request.LoginRouteRequest;
import com.iap.wallet.account.biz.request.LogoutRequest;
import com.iap.wallet.account.biz.request.NormalLoginRequest;
import com.iap.wallet.account.biz.request.PayPasswordConsultRequest;
import com.iap.wallet.account.biz.request.PayPasswordSetRequest;
import com.iap.wallet.account.biz.request.QueryWalletStatusRequest;
import com.iap.wallet.account.biz.request.RegisterRequest;
import com.iap.wallet.account.biz.request.RegisterRouteRequest;
import com.iap.wallet.account.biz.request.VerifyRequest;
import com.iap.wallet.account.biz.result.LoginResult;
import com.iap.wallet.account.biz.result.LoginRouteResult;
import com.iap.wallet.account.biz.result.PayPasswordConsultResult;
import com.iap.wallet.account.biz.result.QueryWalletStatusResult;
import com.iap.wallet.account.biz.result.RegisterResult;
import com.iap.wallet.account.biz.result.RegisterRouteResult;
import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.CookieUtil;
import com.iap.wallet.foundationlib.api.model.FoundationInitConfig;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;
import com.iap.wallet.foundationlib.storage.WalletSecureStorage;
import com.iap.wallet.foundationlib.vn.delegate.AlipayVNFoundationDelegate;
import com.iap.wallet.servicelib.core.mgr.VerifyManager;

import gateway.WalletGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The account jobs of WalletAccountManager, each run against the wallet gateway replacement on a
 * free loopback port, which the remote config's library_Config points the VN wallet at.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountManagerTest {
    /**
     * Country code sent with every phone number in these requests.
     */
    private static final String COUNTRY = "84";
    /**
     * Login password; it is only sent encrypted with a route's salt, public key and signature.
     */
    private static final String PASSWORD = "Secret#2024";

    private final Application app = RuntimeEnvironment.getApplication();
    private final WalletAccountManager manager = WalletAccountManager.getInstance();
    /**
     * New for each test and stopped in tearDown.
     */
    private WalletGateway gateway;
    /**
     * The iaps config section; library_Config is put in before and removed after each test.
     */
    private org.json.JSONObject iaps;
    /**
     * Activity the calls run on, and the one request activityRefs point at.
     */
    private Activity activity;
    /**
     * Random number, so accounts from different tests do not collide on the gateway.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        // Started with 0, and getPort gives the port actually in use.
        gateway = WalletGateway.start(0);
        // Cached config, secure storage and account info are cleared before init, so nothing from
        // the previous test is reused.
        FoundationLibManager.mCommonConfigMap.clear();
        WalletSecureStorage.instance = null;
        AccountInfoManager.getInstance().mAccountInfo = null;
        iaps = ACConfig.getInstance(app.getString(com.iap.wallet.foundationlib.R.string.wallet_biz_code))
                .getSectionConfig("iaps");
        iaps.put("library_Config", "{\"rpcGateway\":\"http://127.0.0.1:" + gateway.getPort() + "/gateway.do\"}");
        FoundationInitConfig initConfig = new FoundationInitConfig("AlipayVN", "", "", "DEV");
        initConfig.mWalletDelegate = new AlipayVNFoundationDelegate();
        // Init runs after library_Config is set, so the new gateway URL is the one used.
        FoundationLibManager.getInstance().init(app, initConfig);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Math.random gives below 1, so the number lies from 10000000 to 99999998 and the phone is
        // always "9" plus eight digits.
        phone = "9" + (10000000 + (int) (Math.random() * 89999999));
    }

    @After
    public void tearDown() {
        // Removing the override keeps the next test from reaching a stopped gateway.
        iaps.remove("library_Config");
        gateway.stop();
    }

    @Test
    public void newPhoneLoginRoutesToRegister() {
        // With no storage token, a number the gateway does not know is routed to registration.
        LoginResult result = login(null);
        assertTrue(result.success);
        assertEquals("REGISTER_CONSULT", result.status);
        assertEquals("AVAILABLE_LOGINID", result.registerConsultResult.registerConsultInfo.registerConsultStatus);
        // The returned storageToken is what registerRoute takes next.
        assertFalse(TextUtils.isEmpty(result.registerConsultResult.storageToken));
    }

    @Test
    public void registerRouteThenRegisterCreatesUserAndLogsIn() {
        // Carries the login's storage token into the register route.
        RegisterRouteResult route = registerRoute(login(null).registerConsultResult.storageToken);
        assertTrue(route.success);
        assertEquals("AVAILABLE_LOGINID", route.consultStatus);

        // register asserts success itself, so a failure shows the gateway's error code.
        RegisterResult result = register(route);
        assertEquals("REGISTER_LOGIN_SUCCESS", result.registerStatus);
        // Registration also logs in: a session, the openId in memory and in storage, and the login
        // id.
        assertTrue(AccountUtil.hasSessionId());
        assertEquals(result.openId, AccountInfoManager.getInstance().get().openId);
        assertEquals(result.openId, WalletEncryptStorageManager.getInstance().fetch("open_id"));
        assertEquals(phone, WalletEncryptStorageManager.getInstance().fetch("login_id"));
    }

    @Test
    public void walletStatusIsNoPinUntilPinConsultAndSet() {
        // registerRoute(null) skips the login step; a new registration has no PIN yet.
        register(registerRoute(null));
        assertEquals("Q_USER_BOUND_NO_PIN", queryWalletStatus(phone).walletStatus);

        PayPasswordConsultResult consult = consultPayPassword("SET_PAYMENT_PASSWORD");
        // The consult must be accepted before a PIN can be set.
        assertEquals("ACCEPT", consult.riskResult);

        PayPasswordSetRequest setRequest = new PayPasswordSetRequest();
        setRequest.bizScene = "SET_PAYMENT_PASSWORD";
        // The PIN is encrypted the same way as the password, with the consult's salt, public key
        // and signature.
        setRequest.encryptedPayPassword = WalletUtils.encryptContent(consult.salt + "135790", consult.publicKey,
                consult.signature);
        assertTrue(run(cb -> manager.setPayPassword(app, setRequest, cb::set)).success);
        // Once the PIN is set the status becomes FINAL_STATUS.
        assertEquals("FINAL_STATUS", queryWalletStatus(phone).walletStatus);
    }

    @Test
    public void phoneLoginOfRegisteredUserSucceeds() {
        String openId = register(registerRoute(null)).openId;
        // This one-argument logout drops the session without a result callback.
        manager.logout(app);
        assertFalse(AccountUtil.hasSessionId());

        LoginResult result = login(null);
        assertTrue(result.success);
        assertEquals("SUCCESS", result.status);
        // Logging in by phone returns the same openId that registration created.
        assertEquals(openId, result.openId);
        assertTrue(AccountUtil.hasSessionId());
        assertEquals(openId, AccountInfoManager.getInstance().get().openId);
    }

    @Test
    public void normalLoginNeedsTheRightPassword() {
        RegisterRouteResult route = registerRoute(null);
        String openId = register(route).openId;
        manager.logout(app);

        // A wrong password fails with PASSWORD_INVALID and leaves no session.
        BaseServiceResult wrong = normalLogin(route, "not-" + PASSWORD);
        assertFalse(wrong.success);
        assertEquals("PASSWORD_INVALID", wrong.errorCode);
        assertFalse(AccountUtil.hasSessionId());

        // The same route values with the right password then log in as the registered user.
        BaseServiceResult right = normalLogin(route, PASSWORD);
        assertTrue(right.success);
        assertTrue(AccountUtil.hasSessionId());
        assertEquals(openId, AccountInfoManager.getInstance().get().openId);
    }

    @Test
    public void loginRouteAnswersLoginedWithSessionAndLoginPageWithout() {
        register(registerRoute(null));
        // With a session and force true, the route points at the logged-in page and stores the
        // wallet id and client key.
        LoginRouteResult logined = loginRoute(true);
        assertEquals("alipays://walletplatform/startapp?page=logined", logined.redirectUrl);
        assertEquals(logined.walletId, WalletEncryptStorageManager.getInstance().fetch("wallet_id"));
        assertFalse(TextUtils.isEmpty(AccountInfoManager.getInstance().get().clientKey));

        manager.logout(app);
        // After logout the route points at the login page with the number from signParams and a
        // storage token.
        LoginRouteResult login = loginRoute(false);
        assertEquals("alipays://walletplatform/startapp?page=login&mobileNo=" + phone, login.redirectUrl);
        assertFalse(TextUtils.isEmpty(login.storageToken));
    }

    @Test
    public void logoutDropsTheSessionAndClearsTheAccount() {
        register(registerRoute(null));
        String url = WalletUtils.getCurrentRpcGatewayUrl();
        // The session cookie is read before logout, so it can be sent again afterwards.
        String sessionId = CookieUtil.getCookie(url, "ALIPAYINTLJWPSESSIONID");

        assertTrue(run(cb -> manager.logout(app, new LogoutRequest(), cb::set)).success);
        assertFalse(AccountUtil.hasSessionId());
        // Logout through the manager clears the openId both in memory and in storage.
        assertTrue(TextUtils.isEmpty(AccountInfoManager.getInstance().get().openId));
        assertTrue(TextUtils.isEmpty(WalletEncryptStorageManager.getInstance().fetch("open_id")));

        // The gateway forgot the session too: sent again, it is refused as "no session" (2000),
        // which the VN foundation delegate leaves unhandled.
        CookieManager.getInstance().setCookie(url, "ALIPAYINTLJWPSESSIONID=" + sessionId);
        // The old cookie is refused with 2000, so the gateway dropped the session too.
        assertEquals("2000", consultPayPassword("SET_PAYMENT_PASSWORD").errorCode);
    }

    @Test
    public void badStorageTokenGivesTokenErrorCode() {
        register(registerRoute(null));
        manager.logout(app);
        // An unknown storage token makes login fail with the gateway's token error code.
        LoginResult result = login("not-a-token-of-the-gateway");
        assertFalse(result.success);
        assertEquals("AE15115116002021", result.errorCode);
    }

    @Test
    public void missingInputsFailBeforeTheGateway() {
        // Empty or missing required fields are expected to give "001".
        assertEquals("001", queryWalletStatus("").errorCode);
        assertEquals("001", consultPayPassword("").errorCode);
        LoginRouteRequest request = new LoginRouteRequest();
        assertEquals("001", run(cb -> manager.loginRoute(app, request, cb::set)).errorCode);
    }

    @Test
    public void verificationThatEndsBeforeTheWorkerWaitsStillReleasesIt() throws Exception {
        VerifyProcessor processor = new VerifyProcessor();
        // The context has a verify id and a request whose activity is the test activity.
        VerifyContext<VerifyRequest, BaseServiceResult> context = new VerifyContext<>();
        context.setVerifyId("verify-1");
        context.setRequest(new VerifyRequest());
        context.getRequest().activityRef = new WeakReference<>(activity);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // doProcess runs on its own thread, since it may wait on mLock until the verification
        // ends.
        Thread worker = new Thread(() -> {
            try {
                processor.doProcess(context);
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        // Holding the lock keeps the worker from waiting until the verification has ended.
        synchronized (processor.mLock) {
            // While the lock is held, the main looper is idled until mVerifyResultCode reaches
            // 1000 or ten seconds pass.
            worker.start();
            long end = System.currentTimeMillis() + 10000;
            while (processor.mVerifyResultCode.get() != 1000 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        }
        // Once the lock is released the worker must finish within five seconds, so it cannot still
        // be waiting.
        worker.join(5000);
        assertFalse("worker still waiting", worker.isAlive());
        // Any exception from doProcess is recorded and fails the test here.
        assertNull(failure.get());
    }

    private LoginResult login(String storageToken) {
        LoginRequest request = new LoginRequest();
        // Every login goes through phone number, risk data and the engine's environment data on
        // the test activity.
        request.needRds = true;
        request.countryCode = COUNTRY;
        request.phoneNumber = phone;
        request.storageToken = storageToken;
        request.sceneId = "SCENEID_LOGIN";
        request.targetType = "MOBILE";
        request.userPrincipalIdType = "mobileNo";
        request.activityRef = new WeakReference<>(activity);
        request.envData = VerifyManager.getEngineEnvData(activity);
        return run(cb -> manager.login(activity, request, cb::set));
    }

    private RegisterRouteResult registerRoute(String storageToken) {
        RegisterRouteRequest request = new RegisterRouteRequest();
        // Register route by SMS on the mobile number; storageToken may be null when no login came
        // first.
        request.needRds = true;
        request.scene = "REGISTER";
        request.sceneId = "SCENEID_REGISTER_VERIFYSMS_MOBILECLIENT";
        request.targetType = "MOBILE";
        request.userPrincipalIdType = "mobileNo";
        request.productCode = "PHONE_SMS";
        request.activityRef = new WeakReference<>(activity);
        request.countryCode = COUNTRY;
        request.phoneNumber = phone;
        request.storageToken = storageToken;
        return run(cb -> manager.registerRoute(activity, request, cb::set));
    }

    private RegisterResult register(RegisterRouteResult route) {
        RegisterRequest request = new RegisterRequest();
        request.countryCode = COUNTRY;
        request.phoneNumber = phone;
        // The password is salted and encrypted with the route's key material, and the uid and OTP
        // fields are passed back unchanged.
        request.encryptedPayPassword = WalletUtils.encryptContent(route.salt + PASSWORD, route.publicKey,
                route.signature);
        request.storageToken = route.storageToken;
        request.otpRequestId = route.otpRequestId;
        request.otpToken = route.otpToken;
        request.salt = route.salt;
        request.uid = route.uid;
        request.targetType = "MOBILE";
        RegisterResult result = run(cb -> manager.register(activity, request, cb::set));
        // The gateway's error code is the assertion message when register fails.
        assertTrue(result.errorCode, result.success);
        return result;
    }

    private BaseServiceResult normalLogin(RegisterRouteResult route, String password) {
        NormalLoginRequest request = new NormalLoginRequest();
        request.phoneNo = phone;
        request.countryCode = COUNTRY;
        request.loginType = "MOBILE";
        request.passwordUid = route.uid;
        // Same encryption as register, so only the password text decides the outcome.
        request.encryptedLoginPassword = WalletUtils.encryptContent(route.salt + password, route.publicKey,
                route.signature);
        return run(cb -> manager.normalLogin(app, request, cb::set));
    }

    private LoginRouteResult loginRoute(boolean force) {
        LoginRouteRequest request = new LoginRouteRequest();
        // The phone reaches the gateway only through signParams, as "mobileNo=" plus the number.
        request.signParams = "mobileNo=" + phone;
        request.force = force;
        LoginRouteResult result = run(cb -> manager.loginRoute(app, request, cb::set));
        assertTrue(result.errorCode, result.success);
        return result;
    }

    private QueryWalletStatusResult queryWalletStatus(String mobileNo) {
        QueryWalletStatusRequest request = new QueryWalletStatusRequest();
        request.mobileNo = mobileNo;
        return run(cb -> manager.queryWalletStatus(app, request, cb::set));
    }

    private PayPasswordConsultResult consultPayPassword(String bizScene) {
        PayPasswordConsultRequest request = new PayPasswordConsultRequest();
        request.bizScene = bizScene;
        return run(cb -> manager.consultPayPassword(app, request, cb::set));
    }

    private interface Job<R> {
        /**
         * Starts one asynchronous call, whose callback is the result reference's set method.
         */
        void start(AtomicReference<R> result);
    }

    /** Starts a job and runs the main looper (verification, result delivery) until it answers. */
    private static <R extends BaseServiceResult> R run(Job<R> job) {
        // Result stays null until the manager calls back.
        AtomicReference<R> result = new AtomicReference<>();
        job.start(result);
        // Waits up to 30 seconds, idling the main looper and sleeping 5 ms each pass so
        // main-thread work and delivery can run.
        long end = System.currentTimeMillis() + 30000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        // A call that never answered fails here with a message rather than returning null.
        assertNotNull("no result in time", result.get());
        return result.get();
    }
}
