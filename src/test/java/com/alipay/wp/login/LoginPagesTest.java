/*
 * Robolectric tests that walk the login pages end to end. Each test starts the app, then calls
 * wpCheckLogin on the launcher. That call returns an AtomicReference, which the wallet fills only
 * when it answers. Pages are reached in order with start.next(), filled in directly and clicked
 * through AppStart.click. The tests then wait on the reference and check the reply's success,
 * bizScene or errorCode and the login state. AppStart.Device sets up a gateway account for a phone
 * with the given PIN; a null PIN means none.
 */
package com.alipay.wp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.wp.login.manager.LoginStatusManager;
import com.alipay.wp.login.ui.activity.login.WalletLoginEnterActivity;
import com.alipay.wp.login.ui.activity.register.WalletCreatePinActivity;
import com.alipay.wp.login.ui.activity.register.WalletCreatePwdActivity;
import com.alipay.wp.login.ui.activity.register.WalletSignUpMobileNoActivity;
import com.alipay.wp.login.ui.dialog.WalletConfirmDialog;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.launcher.AppStart;
import com.iap.wallet.ui.basic.WalletPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The login home, sign-up, create-PIN pages and the silent login, each reached from the app's start
 * through the launcher mini app's wpCheckLogin.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {

    /** wpCheckLogin with the data a host page holds: phone, register-route key, password, storage token. */
    private static AtomicReference<JSONObject> checkLogin(AppStart start, AppStart.Device user, String password) {
        // The device's key supplies uid, salt, public key and signature. These are the values a
        // host page would hold for that user.
        JSONObject key = user.key;
        // The password is salted by prefixing the salt, then encrypted with the device's public
        // key and signature. The uid travels as passwordEncryptKey.
        return start.call("wpCheckLogin", new JSONObject().fluentPut("phone", user.phone)
                .fluentPut("passwordEncryptKey", key.getString("uid")).fluentPut("storageToken", user.storageToken)
                .fluentPut("encryptPassword", WalletUtils.encryptContent(key.getString("salt") + password,
                        key.getString("publicKey"), key.getString("signature"))));
    }

    /**
     * Sets the whole PIN at once, so the page reacts as if the last digit had just been typed.
     */
    private static void typePin(Activity page, String pin) {
        ((WalletPasswordView) page.findViewById(R.id.wallet_create_pin_view)).setText(pin);
    }

    private static String pinTip(Activity page) {
        // The view's error tip is the only place a refused PIN shows, so tests read the refusal
        // from its text.
        return ((WalletPasswordView) page.findViewById(R.id.wallet_create_pin_view)).mErrorTipsView.getText().toString();
    }

    @Test
    public void unknownNumberSignsUpAndSetsPinRefusingWeakAndMismatchedPins() throws Exception {
        AppStart start = AppStart.start(false);
        // With no phone in the parameters, the check opens the onboarding page, and its sign-up
        // button starts registration.
        AtomicReference<JSONObject> reply = start.call("wpCheckLogin", new JSONObject());
        AppStart.click(start.next().get().findViewById(R.id.wallet_onboarding_sign_up_bt));

        WalletSignUpMobileNoActivity signUp = (WalletSignUpMobileNoActivity) start.next().get();
        signUp.mPhoneNoInputView.mPhoneNoEdt.setText("912000111");
        AppStart.click(signUp.findViewById(R.id.wallet_sign_up_continue_bt));
        Activity email = start.next().get();
        ((TextView) email.findViewById(R.id.wallet_update_email_edt)).setText("new@example.com");
        AppStart.click(email.findViewById(R.id.wallet_update_email_continue_bt));

        WalletCreatePwdActivity pwd = (WalletCreatePwdActivity) start.next().get();
        pwd.mPwdInputView.mRawPwdEdit.setText("Wallet2024");
        pwd.mPwdInputView.mConfirmPwdEdit.requestFocus();
        pwd.mPwdInputView.mConfirmPwdEdit.setText("Wallet2024");
        AppStart.click(pwd.mContinueBtn);

        Activity pin = start.next().get();
        // 123456 is refused as weak. The tip appears, and no next page is started.
        typePin(pin, "123456");
        assertEquals(pin.getString(R.string.wallet_create_pin_weak), pinTip(pin));
        assertNull(shadowOf(start.app).peekNextStartedActivity());
        // 135790 is accepted, and the confirm page opens for it to be entered again.
        typePin(pin, "135790");
        Activity confirm = start.next().get();
        // A different PIN on the confirm page shows the mismatch tip, and the page stays open.
        typePin(confirm, "135791");
        assertEquals(pin.getString(R.string.wallet_create_pin_mismatch), pinTip(confirm));
        typePin(confirm, "135790");

        // The reply arrives only after the matching PIN. bizScene "setPin" marks registration as
        // the path that ended the check.
        AppStart.await(() -> reply.get() != null);
        assertTrue(reply.get().getBooleanValue("success"));
        assertEquals("setPin", reply.get().getString("bizScene"));
        assertTrue(confirm.isFinishing());
        assertTrue(LoginStatusManager.getInstance().isLogined());
    }

    @Test
    public void silentLoginWithRightPasswordAnswersTheCallerWithoutAnyPage() throws Exception {
        AppStart start = AppStart.start(false);
        // This account has a PIN. With the right password, the check succeeds as "login" without
        // opening any page.
        AppStart.Device user = new AppStart.Device("912000222", "135790");
        AtomicReference<JSONObject> reply = checkLogin(start, user, AppStart.Device.LOGIN_PASSWORD);

        AppStart.await(() -> reply.get() != null);
        assertTrue(reply.get().getBooleanValue("success"));
        assertEquals("login", reply.get().getString("bizScene"));
        assertNull(shadowOf(start.app).peekNextStartedActivity());
        assertTrue(LoginStatusManager.getInstance().isLogined());
    }

    @Test
    public void wrongPasswordFallsBackToTheLoginHomeWhereTheUserLogsIn() throws Exception {
        AppStart start = AppStart.start(false);
        AppStart.Device user = new AppStart.Device("912000333", "135790");
        // With a wrong password there is no reply yet. The login home opens with the phone masked:
        // for "912000333", the first two digits, three stars, then the last four.
        AtomicReference<JSONObject> reply = checkLogin(start, user, "Wrong2024");

        Activity home = start.next().get();
        assertTrue(home instanceof WalletLoginEnterActivity);
        assertEquals("91***0333", ((TextView) home.findViewById(R.id.wallet_login_enter_phone)).getText().toString());
        assertNull(reply.get());
        assertFalse(LoginStatusManager.getInstance().isLogined());

        // Logging in from the login home is what answers the check that started the flow.
        AppStart.click(home.findViewById(R.id.wallet_login_enter_password_bt));
        AppStart.await(() -> reply.get() != null);
        assertTrue(reply.get().getBooleanValue("success"));
        assertEquals("login", reply.get().getString("bizScene"));
        assertTrue(home.isFinishing());
        assertTrue(LoginStatusManager.getInstance().isLogined());
    }

    @Test
    public void silentLoginWithoutPinOpensCreatePinAndLeavingItAnswersCancel() throws Exception {
        AppStart start = AppStart.start(false);
        // An account without a PIN logs in, but it must then create one on the create-PIN page.
        AppStart.Device user = new AppStart.Device("912000444", null);
        AtomicReference<JSONObject> reply = checkLogin(start, user, AppStart.Device.LOGIN_PASSWORD);

        Activity pin = start.next().get();
        assertTrue(pin instanceof WalletCreatePinActivity);
        // The first back press opens a confirm dialog. Cancel closes the dialog and keeps the
        // page.
        pin.onBackPressed();
        WalletConfirmDialog dialog = (WalletConfirmDialog) ShadowDialog.getLatestDialog();
        AppStart.click(dialog.mCancelBtn);
        assertFalse(pin.isFinishing());
        // A second back press followed by confirm closes the page and answers the check with
        // errorCode "1100".
        pin.onBackPressed();
        AppStart.click(((WalletConfirmDialog) ShadowDialog.getLatestDialog()).mConfirmBtn);

        AppStart.await(() -> reply.get() != null);
        assertEquals("1100", reply.get().getString("errorCode"));
        assertTrue(pin.isFinishing());
    }
}
