/*
 * Robolectric tests of the host path as the host example drives it. Before each test, the process
 * state and the wallet singletons are reset, and the remote config's library_Config points
 * rpcGateway at the AppStart gateway. A plain Activity then serves as the host page from which
 * WindVane calls are made. Helpers chain into the flows: logIn sets up an account, starts the
 * wallet for its phone, calls wpCheckLogin and logs in from the login home; opened checks the page
 * a check started and its extras; reply waits for the first success text and parses it. After each
 * test, the config entry and the host provider's statics are removed.
 */
package com.alipay.wp.login.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.wp.login.R;
import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.custom.WalletActionExtensionManager;
import com.alipay.wp.login.custom.WalletUIConfigManager;
import com.alipay.wp.login.jsapi.manager.JSAPICall4LoginManager;
import com.alipay.wp.login.ui.activity.login.WalletLoginEnterActivity;
import com.alipay.wp.login.ui.activity.register.WalletCreatePinActivity;
import com.alipay.wp.login.ui.activity.register.WalletOnboardingActivity;
import com.alipay.wp.login.ui.activity.register.WalletSignUpMobileNoActivity;
import com.alipay.wp.login.ui.dialog.WalletConfirmDialog;
import com.alipay.wp.login.utils.LoginUtils;
import com.iap.ac.android.common.config.ACConfig;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.jsapi.manager.JSAPICallManager;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;
import com.iap.wallet.launcher.AppStart;
import com.iap.wallet.servicelib.config.PaConfig;
import com.iap.wallet.servicelib.core.jsapi.manager.JSAPICall4ServiceManager;
import com.iap.wallet.servicelib.core.mgr.ServiceLibManager;
import com.lazada.android.wallet.core.spiprovider.WalletSPIProviderImpl;
import com.lazada.android.wallet.example.LazadaHostExample;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The marketplace-host path as the host example drives it: a host app (not the VN app of the
 * manifest) starts the wallet for wallet type "Lazada", and its web page calls the wallet over
 * WindVane. The remote config points the wallet at the gateway replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LazadaHostPathTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own AppStart.
     */
    private final AppStart start = new AppStart();
    /**
     * Kept so tearDown can remove the entry added to this shared config section.
     */
    private org.json.JSONObject iaps;
    private Activity hostPage;
    /**
     * Set by logIn, so tests can check that the login home closes after logging in.
     */
    private Activity loginHome;

    @Before
    public void newHostProcess() throws Exception {
        // The process reset comes before the singletons are cleared. The host's wallet is then
        // built from scratch on its first use.
        start.resetProcessState();
        // What the VN app of earlier tests left in the singletons is not in the host's process.
        FoundationLibManager.mCurrentWalletType = null;
        FoundationLibManager.mCommonConfigMap.clear();
        JSAPICallManager.mJSAPICallManager = null;
        JSAPICall4ServiceManager.mJSAPICallManager = null;
        JSAPICall4LoginManager.mJSAPICallManager = null;
        CheckLoginManager.instance = null;
        ActivityContainerManager.instance = null;
        WalletActionExtensionManager.instance = null;
        WalletUIConfigManager.instance = null;
        // The onboarding resource ids are emptied too, so no ids set before carry over into the
        // host's pages.
        WalletOnboardingActivity.setOnBoardingResIds(new int[0], new int[0]);
        // The section is looked up by the wallet's biz code, the same key the wallet reads its
        // remote config under.
        iaps = ACConfig.getInstance(start.app.getString(com.iap.wallet.foundationlib.R.string.wallet_biz_code))
                .getSectionConfig("iaps");
        // The config value is a JSON string. initStartsTheWalletForLazada checks that
        // config.gatewayUrl is taken from it.
        iaps.put("library_Config", "{\"rpcGateway\":\"" + AppStart.gatewayUrl() + "\"}");
        // A bare, fully set-up Activity stands in for the host's page; every WindVane call here
        // goes through it.
        hostPage = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Removing the entry leaves the shared config as later tests expect to find it.
        iaps.remove("library_Config");
        // The host's provider is gone with its process: a later test's default bridge finds no host.
        WalletSPIProviderImpl.sApplication = null;
        WalletSPIProviderImpl.sInitConfig = null;
    }

    @Test
    public void initStartsTheWalletForLazada() {
        // The arguments are the host user id and a credential string in key=value form, here
        // "mobileNo=911000001".
        LazadaHostExample.startWallet(start.app, "host-user", "mobileNo=911000001");
        assertEquals("Lazada", FoundationLibManager.getCurrentWalletType());
        FoundationCommonConfig config = FoundationLibManager.getCommonConfig("Lazada");
        assertEquals(start.app.getString(com.iap.wallet.foundationlib.R.string.wallet_app_id), config.appId);
        assertEquals(AppStart.gatewayUrl(), config.gatewayUrl);
        assertTrue(ServiceLibManager.getServiceCommonConfig("Lazada") instanceof PaConfig);
        // The host user id is kept in the wallet's encrypted storage, and wpGetEnvData answers
        // over the host bridge.
        assertEquals("host-user", fetch("lazada_userId"));
        JSONObject env = reply(windVane("wpGetEnvData"));
        assertEquals("DEV", env.getString("env"));
        assertEquals("1.0", env.getString("appVersion"));
    }

    @Test
    public void checkLoginWithoutSessionRoutesByTheServersRedirect() throws Exception {
        LazadaHostExample.startWallet(start.app, "host-user", "mobileNo=911000002");
        // With no session, the server's redirect picks the page. For a new number, the first
        // register redirect opens onboarding, here with three slides.
        WVCallBackContext first = windVane("wpCheckLogin");
        ActivityController<? extends Activity> onboarding = opened(WalletOnboardingActivity.class, "911000002");
        ViewPager slides = onboarding.get().findViewById(R.id.wallet_onboarding_pager);
        assertEquals(3, slides.getAdapter().getCount());
        // Leaving onboarding answers the first check with errorCode "1100".
        leave(onboarding);
        assertEquals("1100", reply(first).getString("errorCode"));

        // Onboarding was shown once, so the next register redirect goes straight to sign-up.
        windVane("wpCheckLogin");
        // The second check for the same number skips onboarding and opens sign-up.
        leave(opened(WalletSignUpMobileNoActivity.class, "911000002"));

        // Creating the device sets up a gateway account with a PIN. The redirect for that number
        // then leads to the login home, with country code "84".
        new AppStart.Device("911000003", "135790");
        LazadaHostExample.startWallet(start.app, "host-user", "mobileNo=911000003");
        windVane("wpCheckLogin");
        Activity loginHome = opened(WalletLoginEnterActivity.class, "911000003").get();
        assertEquals("84", loginHome.getIntent().getStringExtra("countryCode"));
    }

    @Test
    public void checkLoginWithSessionAnswersLoggedInAtOnce() throws Exception {
        // logIn returns the check started before logging in. Its reply arrives once the login from
        // the login home completes.
        JSONObject loggedIn = reply(logIn("911000004", "135790"));
        assertTrue(loggedIn.getBooleanValue("success"));
        assertEquals("true", fetch("isPinSet"));
        // The host's log shows that a result went out, not the user it names.
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag(CheckLoginCallbackManager.TAG);
        assertFalse(lines.isEmpty());
        for (ShadowLog.LogItem line : lines) {
            // No line logged under CheckLoginCallbackManager's tag may contain the userId of the
            // reply.
            assertFalse(line.msg, line.msg.contains(loggedIn.getString("userId")));
        }
        assertTrue(loginHome.isFinishing());

        // With a session held, the next check answers at once with the same userId and starts no
        // activity.
        JSONObject again = reply(windVane("wpCheckLogin"));
        assertTrue(again.getBooleanValue("success"));
        assertEquals(loggedIn.getString("userId"), again.getString("userId"));
        assertNull(shadowOf(start.app).getNextStartedActivity());
    }

    @Test
    public void hostUserSwitchLogsTheWalletOut() throws Exception {
        assertTrue(reply(logIn("911000005", "135790")).getBooleanValue("success"));
        assertTrue(AccountUtil.hasSessionId());

        // Starting the wallet for a different host user clears the session and the stored PIN
        // flag, then stores the new host user id.
        LazadaHostExample.startWallet(start.app, "other-host-user", "mobileNo=911000006");
        assertFalse(AccountUtil.hasSessionId());
        assertTrue(TextUtils.isEmpty(fetch("isPinSet")));
        assertEquals("other-host-user", fetch("lazada_userId"));
    }

    @Test
    public void nextWindVaneCallAfterAHostUserSwitchFindsTheWalletLoggedOut() throws Exception {
        assertTrue(reply(logIn("911000009", "135790")).getBooleanValue("success"));
        // Changing the provider's user id directly, with no new start, lets the next WindVane call
        // of any action detect the switch and log out.
        WalletSPIProviderImpl.sUserId = "other-host-user";
        windVane("wpGetEnvData");
        assertFalse(AccountUtil.hasSessionId());
        assertTrue(TextUtils.isEmpty(fetch("isPinSet")));
        assertEquals("other-host-user", fetch("lazada_userId"));
    }

    @Test
    public void emptyCredentialAnswersFailureWithoutAPage() {
        LazadaHostExample.startWallet(start.app, "host-user", "");
        // An empty credential is answered with an error over the bridge, and no page is started.
        assertEquals("-20201000", reply(windVane("wpCheckLogin")).getString("errorCode"));
        assertNull(shadowOf(start.app).getNextStartedActivity());
    }

    @Test
    public void userInfoAndLogoutOverWindVaneGoThroughTheLoginModule() throws Exception {
        // The user info over the bridge repeats the login's userId and gives the phone as loginId.
        String openId = reply(logIn("911000007", "135790")).getString("userId");
        JSONObject user = reply(windVane("wpGetUserInfo"));
        assertEquals(openId, user.getString("userId"));
        assertEquals("911000007", user.getString("loginId"));

        // wpLogout clears the session and the stored PIN flag.
        assertTrue(reply(windVane("wpLogout")).getBooleanValue("success"));
        assertFalse(AccountUtil.hasSessionId());
        assertTrue(TextUtils.isEmpty(fetch("isPinSet")));

        // Without a session an RPC answers the page: the host path has no VN re-login chain to wait for.
        JSONObject rpc = reply(LazadaHostExample.callWindVane(hostPage, "wpRpc",
                "{\"operationType\":\"alipay.wp.paypassword.consult\"}"));
        // After logout, an RPC answers the page with errorSubCode "2000" rather than waiting on a
        // re-login.
        assertEquals("2000", rpc.getString("errorSubCode"));
    }

    @Test
    public void defaultPinPageActionLeavesThePinPageWithCancel() throws Exception {
        // A null PIN leads to the create-PIN page after login. Leaving it through the confirm
        // dialog answers the check with "1100".
        WVCallBackContext check = logIn("911000008", null);
        Activity pinPage = start.next().get();
        assertTrue(pinPage instanceof WalletCreatePinActivity);
        pinPage.onBackPressed();
        AppStart.click(((WalletConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmBtn);
        assertTrue(pinPage.isFinishing());
        assertEquals("1100", reply(check).getString("errorCode"));
    }

    /** A host user with a gateway account logs in from the login home the check opens. */
    private WVCallBackContext logIn(String phone, String pin) throws Exception {
        // Only the constructor's side effect matters here: it sets up the gateway account for the
        // phone.
        new AppStart.Device(phone, pin);
        LazadaHostExample.startWallet(start.app, "host-user", "mobileNo=" + phone);
        WVCallBackContext check = windVane("wpCheckLogin");
        // Failing here means the check did not redirect this known phone to the login home.
        loginHome = opened(WalletLoginEnterActivity.class, phone).get();
        AppStart.click(loginHome.findViewById(R.id.wallet_login_enter_password_bt));
        return check;
    }

    /** The page the check opened, with the phone and storage token of the server's redirect. */
    private ActivityController<? extends Activity> opened(Class<? extends Activity> page, String phone) {
        // start.next() returns the controller of the next activity the check started.
        ActivityController<? extends Activity> opened = start.next();
        Intent intent = opened.get().getIntent();
        assertEquals(page, opened.get().getClass());
        assertEquals(phone, intent.getStringExtra("mobileNo"));
        // A non-empty storageToken shows that the page got the token from the server's redirect.
        assertFalse(TextUtils.isEmpty(intent.getStringExtra("storageToken")));
        return opened;
    }

    /** The user goes back from the page (past the double-click guard), and Android closes it. */
    private static void leave(ActivityController<? extends Activity> page) {
        // A zeroed lastClickTime makes the back press count as a first click and not a rejected
        // double click.
        LoginUtils.lastClickTime = 0;
        page.get().onBackPressed();
        // The pause, stop and destroy steps run the lifecycle Android would run after the page
        // finishes. Replies that wait on the page closing depend on them.
        page.pause().stop().destroy();
    }

    private WVCallBackContext windVane(String action) {
        // Every call except the RPC above sends empty JSON as parameters.
        return LazadaHostExample.callWindVane(hostPage, action, "{}");
    }

    private static JSONObject reply(WVCallBackContext context) {
        // Error replies such as "1100" come through the success texts as well. Only the first text
        // is parsed.
        AppStart.await(() -> !context.getSuccessTexts().isEmpty());
        return JSON.parseObject(context.getSuccessTexts().get(0));
    }

    private static String fetch(String key) {
        // Returns what the wallet stored under the key. Tests treat an empty result as cleared.
        return WalletEncryptStorageManager.getInstance().fetch(key);
    }
}
