/*
 * Drives the check-login flow from the mini app's side, with one AppStart per test. Each test
 * sends a mini app call through start.call, which returns an AtomicReference that fills in once
 * the answer arrives. The test then walks the pages that call opens with start.next and
 * AppStart.click, and polls with AppStart.await. The shared reply field is set only by
 * openPhonePage, so loginWithPin and any test that reads reply must open the phone page that way
 * first. Two tests work directly on the callback manager and the handler engine instead of the
 * pages.
 */
package com.alipay.wp.login.vn.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.wp.login.callback.CheckLoginCallback;
import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.manager.LoginStatusManager;
import com.alipay.wp.login.manager.handler.HandlerCallback;
import com.alipay.wp.login.manager.handler.TaskHandler;
import com.alipay.wp.login.manager.handler.TaskHandlerEngine;
import com.alipay.wp.login.manager.handler.TaskResultHandler;
import com.alipay.wp.login.ui.activity.login.WalletLoginEnterActivity;
import com.alipay.wp.login.ui.activity.register.WalletCreatePinActivity;
import com.alipay.wp.login.ui.activity.register.WalletOnboardingActivity;
import com.alipay.wp.login.ui.activity.register.WalletSignUpMobileNoActivity;
import com.alipay.wp.login.ui.dialog.WalletConfirmDialog;
import com.alipay.wp.login.ui.fragment.WalletOnboardingFragment;
import com.alipay.wp.login.vn.app.ui.activity.login.WalletLoginFailureActivity;
import com.alipay.wp.login.vn.app.ui.activity.login.WalletMobileNoLoginActivity;
import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;
import com.iap.wallet.launcher.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The check-login chain and the VN pages, from the app's start to the answer the launcher mini app
 * gets for its wpCheckLogin (or wpRpc) call.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckLoginPagesTest {
    /** The gateway lives as long as the test JVM, so every test takes new phone numbers. */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000) * 10000);
    /**
     * PIN given to devices that should already have a payment PIN; a Device made with null instead
     * has none, which sends login to the create-PIN page.
     */
    private static final String PIN = "135790";

    private AppStart start;
    /**
     * Answer to the latest wpCheckLogin sent by openPhonePage; it stays null while the mini app is
     * still waiting.
     */
    private AtomicReference<JSONObject> reply;

    @Before
    public void startApp() throws Exception {
        // Each test gets its own started app, so pages and calls from one test do not carry into
        // the next.
        start = AppStart.start(false);
    }

    @After
    public void leaveNothingBehind() {
        // JUnit runs this after every test, failed or not, so the next test starts from a reset
        // process state.
        start.resetProcessState();
    }

    private static String newPhone() {
        // Builds a 9-digit number: with the counter at 1230001 the format gives "901230001", and
        // each call moves the counter on by one.
        return String.format("9%08d", PHONES.incrementAndGet());
    }

    /** Onboarding was seen before: the mini app's first check opens the phone-number page. */
    private ActivityController<? extends Activity> openPhonePage() {
        // Marking onboarding as seen makes the first check skip onboarding, unlike
        // firstRunOpensOnboardingAndRecordsItShown.
        LoginStatusManager.getInstance().setBoardingShowed();
        reply = start.call("wpCheckLogin", new JSONObject());
        // The controller of the page the check just started, which here is the phone-number page.
        return start.next();
    }

    private static void enterNumber(Activity page, String phone) {
        ((WalletMobileNoLoginActivity) page).mPhoneNoInputView.mPhoneNoEdt.setText(phone);
        // The number is typed straight into the edit field, and the login button is then clicked
        // as a user would.
        AppStart.click(page.findViewById(R.id.wallet_login_bt));
    }

    private AppStart.Device loginWithPin() throws Exception {
        AppStart.Device device = new AppStart.Device(newPhone(), PIN);
        // The page takes the number with its national leading 0 as well.
        enterNumber(openPhonePage().get(), "0" + device.phone);
        // Returns only after the mini app has its answer, so the login has run all the way
        // through.
        AppStart.await(() -> reply.get() != null);
        return device;
    }

    private AtomicReference<JSONObject> queryWalletStatus(String phone) {
        // The wpRpc body names the operation and passes its arguments as a one-element array
        // holding the mobile number.
        return start.call("wpRpc", new JSONObject().fluentPut("operationType", "alipay.wp.user.querywalletstatus")
                .fluentPut("requestData", new JSONArray().fluentAdd(new JSONObject().fluentPut("mobileNo", phone))));
    }

    @Test
    public void firstRunOpensOnboardingAndRecordsItShown() {
        // A fresh start with no onboarding flag, so this check opens onboarding rather than the
        // phone page.
        start.call("wpCheckLogin", new JSONObject());
        ActivityController<? extends Activity> onboarding = start.next();
        Activity page = onboarding.get();
        assertTrue(page instanceof WalletOnboardingActivity);
        assertTrue(page.getIntent().getBooleanExtra("showSignIn", false));
        assertTrue(LoginStatusManager.getInstance().isOnBoardingShowed());
        // The shown flag is kept both in LoginStatusManager and in encrypted storage, so the flag
        // is not lost when only one of them is read.
        assertEquals("true", WalletEncryptStorageManager.getInstance().fetch("isIntroduceShowed"));

        // Rotated, the page comes back with the slides the system restores from saved state.
        onboarding.recreate();
        // After recreate the first fragment must be the first slide, whose title is the first
        // entry of sTitleResIds.
        WalletOnboardingFragment slide = (WalletOnboardingFragment) ((FragmentActivity) onboarding.get())
                .getSupportFragmentManager().getFragments().get(0);
        assertEquals(page.getString(WalletOnboardingActivity.sTitleResIds[0]), slide.mTitleTxt.getText().toString());
    }

    @Test
    public void everyWaitingCallerGetsTheResultOnceThoughOneThrowsOrWaitsAgain() {
        // Three callbacks wait for one result "1100": the first throws, the second registers
        // itself again while being called, and the third records its call.
        CheckLoginCallbackManager manager = CheckLoginCallbackManager.getInstance();
        List<String> got = new ArrayList<>();
        CheckLoginCallback again = new CheckLoginCallback() {
            @Override
            public void onResult(CheckLoginResult result) {
                got.add("again " + result.code);
                manager.put(this);
            }
        };
        // The exception from this caller must not stop the callers after it from getting the
        // result.
        manager.put(result -> {
            throw new IllegalStateException("caller failed");
        });
        manager.put(again);
        manager.put(result -> got.add("last " + result.code));
        // Afterwards got is ["again 1100", "last 1100"], so the throwing caller did not block the
        // others and again was called once even though it re-registered.
        manager.sendCheckLoginResult(new CheckLoginResult("1100"));
        assertEquals(Arrays.asList("again 1100", "last 1100"), got);
        // Only the callback that registered itself during delivery is still waiting afterwards.
        assertEquals(Collections.singletonList(again), manager.getList());
    }

    @Test
    public void aHandlerThatAnswersLaterMovesTheChainOnOnce() {
        List<String> ran = new ArrayList<>();
        List<Boolean> completed = new ArrayList<>();
        List<HandlerCallback<String, String>> later = new ArrayList<>();
        TaskHandlerEngine<String, String> engine = new TaskHandlerEngine<>();
        // A TaskResultHandler hands back its callback and returns false, so the chain pauses until
        // that callback is invoked.
        engine.addHandler(new TaskResultHandler<String, String>() {
            @Override
            public boolean onHandleTask(String request, HandlerCallback<String, String> callback) {
                ran.add("later");
                later.add(callback);
                return false;
            }
        });
        engine.addHandler(new TaskHandler<String, String>() {
            @Override
            public boolean onHandleTask(String request) {
                ran.add("at once");
                return false;
            }
        });
        engine.handleTask("check", (request, result, isBreak) -> completed.add(isBreak));
        // Only the first handler has run, so the chain is waiting on the kept callback.
        assertEquals(Collections.singletonList("later"), ran);
        // Answering with isBreak false lets the chain go on to the next handler.
        later.get(0).onHandleResult(null, "answer", false);
        assertEquals(Arrays.asList("later", "at once"), ran);
        // The final listener fired once, with isBreak false, since no handler broke the chain.
        assertEquals(Collections.singletonList(false), completed);
    }

    @Test
    public void signUpAndLogInLeadOn() {
        start.call("wpCheckLogin", new JSONObject());
        Activity onboarding = start.next().get();
        // Sign-up and log-in are both clicked on the same onboarding page, so that page stays
        // usable after the first button opens a page.
        AppStart.click(onboarding.findViewById(com.alipay.wp.login.R.id.wallet_onboarding_sign_up_bt));
        assertTrue(start.next().get() instanceof WalletSignUpMobileNoActivity);
        AppStart.click(onboarding.findViewById(com.alipay.wp.login.R.id.wallet_onboarding_log_in_bt));
        Activity phonePage = start.next().get();
        assertTrue(phonePage instanceof WalletMobileNoLoginActivity);
        // Log-in from onboarding opens the phone page with key_can_back_press set.
        assertTrue(phonePage.getIntent().getBooleanExtra("key_can_back_press", false));
        AppStart.click(phonePage.findViewById(R.id.wallet_sign_up_bt));
        Activity signUp = start.next().get();
        assertTrue(signUp instanceof WalletSignUpMobileNoActivity);
        // Sign-up from the phone page passes key_handle_migration, which sign-up from onboarding
        // is not checked for.
        assertTrue(signUp.getIntent().getBooleanExtra("key_handle_migration", false));
    }

    @Test
    public void malformedNumberShowsTheTipAndSendsNothing() {
        WalletMobileNoLoginActivity page = (WalletMobileNoLoginActivity) openPhonePage().get();
        // Five digits is not a valid number, so the tip is shown and no page is started.
        enterNumber(page, "12345");
        assertEquals(View.VISIBLE, page.mInputViewTips.getVisibility());
        assertNull(shadowOf(start.app).getNextStartedActivity());

        // Without the wallet's common config a valid number is not sent either.
        FoundationLibManager.mCommonConfigMap.clear();
        // A well-formed number with the common config map cleared also starts no page.
        enterNumber(page, newPhone());
        assertNull(shadowOf(start.app).getNextStartedActivity());
    }

    @Test
    public void registeredUserWithoutPinLogsInAndOpensThePinConsult() throws Exception {
        // Registered account with no PIN, because the Device is made with a null PIN.
        AppStart.Device device = new AppStart.Device(newPhone(), null);
        Activity page = openPhonePage().get();
        enterNumber(page, device.phone);
        Activity pinPage = start.next().get();
        assertTrue(pinPage instanceof WalletCreatePinActivity);
        // The PIN page is told it was opened from login and gets the consult result as an extra.
        assertEquals("login", pinPage.getIntent().getStringExtra("key_create_pin_page_source"));
        assertNotNull(pinPage.getIntent().getSerializableExtra("payPasswordConsultResult"));
        assertTrue(page.isFinishing());
        // The mini app is still waiting: logging in without a PIN does not answer the check.
        assertNull(reply.get());
    }

    @Test
    public void userWithPinLogsInAndTheMiniAppGetsTheUserId() throws Exception {
        loginWithPin();
        // The answer reports success for the login scene, and its userId is the openId now stored
        // for the account.
        assertTrue(reply.get().getBooleanValue("success"));
        assertEquals("login", reply.get().getString("bizScene"));
        String openId = AccountInfoManager.getInstance().get().openId;
        assertFalse(TextUtils.isEmpty(openId));
        assertEquals(openId, reply.get().getString("userId"));
        // After login with an existing PIN, the PIN-set flag is stored as "true".
        assertEquals("true", WalletEncryptStorageManager.getInstance().fetch("isPinSet"));
    }

    @Test
    public void unknownNumberGetsTheRegisterDialog() {
        // No Device is made for this number, so the account is unknown and login offers
        // registration.
        String phone = newPhone();
        enterNumber(openPhonePage().get(), phone);
        AppStart.await(() -> ShadowDialog.getLatestDialog() instanceof WalletConfirmDialog);
        AppStart.click(((WalletConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmBtn);
        Activity signUp = start.next().get();
        assertTrue(signUp instanceof WalletSignUpMobileNoActivity);
        assertEquals(phone, signUp.getIntent().getStringExtra("mobileNo"));
        // Confirming the dialog passes the typed number and a non-empty storageToken to the
        // sign-up page.
        assertFalse(TextUtils.isEmpty(signUp.getIntent().getStringExtra("storageToken")));
    }

    @Test
    public void unavailableAccountOpensTheFailurePageAndMigratedUserIsSentOn() throws Exception {
        String unavailable = newPhone();
        // The gateway is told to report this number as unavailable under country code 84.
        AppStart.gateway().setAccountState("84", unavailable, "UNAVAILABLE_LOGINID", null);
        Activity page = openPhonePage().get();
        enterNumber(page, unavailable);
        ActivityController<? extends Activity> failure = start.next();
        assertTrue(failure.get() instanceof WalletLoginFailureActivity);
        // The failure page's button closes only that page; the phone page stays open.
        AppStart.click(failure.get().findViewById(R.id.wallet_login_failed_btn));
        assertTrue(failure.get().isFinishing());
        failure.destroy();
        assertFalse(page.isFinishing());
        // One caller is still waiting, because the failure page does not answer the check.
        assertEquals(1, CheckLoginCallbackManager.getInstance().getList().size());

        AppStart.Device migrated = new AppStart.Device(newPhone(), PIN);
        // A migrated account gets a redirect URL that must reach the mini app unchanged.
        AppStart.gateway().setAccountState("84", migrated.phone, "USER_MIGRATION", "https://wallet.example/moved");
        enterNumber(page, migrated.phone);
        AppStart.await(() -> reply.get() != null);
        // Migration answers the waiting check with error code 1200 and the redirect URL, and
        // closes the phone page.
        assertEquals("1200", reply.get().getString("errorCode"));
        assertEquals("https://wallet.example/moved", reply.get().getString("redirectUrl"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pagesFollowTheLanguageTheMiniAppSets() {
        // Each language change is awaited before a page is opened, so the page is built in the new
        // language.
        AtomicReference<JSONObject> set = start.call("wpSetLanguage", new JSONObject().fluentPut("language", "vi"));
        AppStart.await(() -> set.get() != null);
        Activity page = openPhonePage().get();
        assertEquals("Tiếp tục", ((TextView) page.findViewById(R.id.wallet_login_bt)).getText().toString());

        AtomicReference<JSONObject> back = start.call("wpSetLanguage", new JSONObject().fluentPut("language", "en"));
        AppStart.await(() -> back.get() != null);
        // The same intent is shown again after switching back, so only the language differs
        // between the two pages.
        Activity next = AppStart.show(page.getIntent()).get();
        assertEquals("Continue", ((TextView) next.findViewById(R.id.wallet_login_bt)).getText().toString());
    }

    @Test
    public void secondCheckWithALiveSessionAnswersAtOnce() throws Exception {
        loginWithPin();
        // With a live session the second check is answered with success and starts no page.
        AtomicReference<JSONObject> second = start.call("wpCheckLogin", new JSONObject());
        AppStart.await(() -> second.get() != null);
        assertTrue(second.get().getBooleanValue("success"));
        assertNull(shadowOf(start.app).getNextStartedActivity());
    }

    @Test
    public void forcedCheckRunsTheKickQuery() throws Exception {
        AppStart.Device device = loginWithPin();
        // Logging the same device in elsewhere should end this session, which the status query
        // then finds out.
        device.loginElsewhere();
        AtomicReference<JSONObject> rpc = queryWalletStatus(device.phone);
        ActivityController<? extends Activity> home = start.next();
        assertTrue(home.get() instanceof WalletLoginEnterActivity);
        // The query opens the login entry page flagged as a kick-out.
        assertTrue(home.get().getIntent().getBooleanExtra("kickOutLogin", false));
        home.get().finish();
        home.destroy();
        AppStart.await(() -> rpc.get() != null);
        // Leaving the kick-out page without logging in answers the rpc with 1100, the same code
        // the expired-session case gets.
        assertEquals("1100", rpc.get().getString("errorCode"));
    }

    @Test
    public void rpcWithoutSessionOpensTheLoginPageAndRetriesAfterLogin() throws Exception {
        AppStart.Device device = new AppStart.Device(newPhone(), PIN);
        // Onboarding is marked as seen, so the rpc without a session opens the phone page
        // directly.
        LoginStatusManager.getInstance().setBoardingShowed();
        AtomicReference<JSONObject> rpc = queryWalletStatus(device.phone);
        enterNumber(start.next().get(), device.phone);
        AppStart.await(() -> rpc.get() != null);
        // After login the query is sent again and answers with the wallet status of a device that
        // has a PIN.
        assertTrue(rpc.get().getBooleanValue("success"));
        assertEquals("FINAL_STATUS", rpc.get().getString("walletStatus"));
    }

    @Test
    public void everyExitOfTheLoginPagesReleasesTheWaitingCallers() throws Exception {
        // Back twice leaves the app: nobody is left waiting, so the next check opens a page again.
        ActivityController<? extends Activity> phonePage = openPhonePage();
        phonePage.get().onBackPressed();
        phonePage.get().onBackPressed();
        // The second back press closes the mini app's page as well.
        assertTrue(start.miniAppPage.isFinishing());
        phonePage.destroy();
        // No caller is left waiting, which is what lets a later check open a page again.
        assertTrue(CheckLoginCallbackManager.getInstance().getList().isEmpty());

        // Confirming the expired-session dialog closes the page and answers "user cancel".
        AppStart.Device device = new AppStart.Device(newPhone(), PIN);
        // A new mini app page replaces the one closed above.
        start.miniAppPage = Robolectric.buildActivity(Activity.class).setup().get();
        reply = start.call("wpCheckLogin", new JSONObject());
        final Intent[] started = new Intent[1];
        // The started intent is caught inside the await lambda through a one-element array, since
        // a lambda cannot assign a local.
        AppStart.await(() -> (started[0] = shadowOf(start.app).getNextStartedActivity()) != null);
        // The page is shown with storageToken set to "expired", so login runs into the
        // expired-session dialog.
        ActivityController<? extends Activity> expired = AppStart.show(started[0].putExtra("storageToken", "expired"));
        enterNumber(expired.get(), device.phone);
        AppStart.await(() -> ShadowDialog.getLatestDialog() instanceof WalletConfirmDialog);
        AppStart.click(((WalletConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmBtn);
        assertTrue(expired.get().isFinishing());
        expired.destroy();
        // The waiting check gets 1100 once the dialog is confirmed and the page closes.
        assertEquals("1100", reply.get().getString("errorCode"));
    }
}
