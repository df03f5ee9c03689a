/*
 * Shows the wallet dialog fragments and the loading dialog in a FragmentActivity, and checks what
 * their inputs report. The PIN and password dialogs are driven through their own views, and their
 * listeners append to results. show commits the fragment, runs the pending transaction so the
 * fragment's views exist, then idles the main looper. press clicks keyboard children by index.
 */
package com.iap.wallet.ui.basic.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.iap.wallet.ui.R;
import com.iap.wallet.ui.basic.WalletLoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WalletDialogsTest {

    private FragmentActivity activity;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the activity before setup creates it, so layouts inflated later
        // resolve AppCompat attributes.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        activity = controller.setup().get();
    }

    private void show(WalletBaseDialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "dialog");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(ViewGroup keyboard, int... keys) {
        for (int key : keys) {
            keyboard.getChildAt(key).performClick();
        }
    }

    @Test
    public void pinDialogTakesDigitsFromNumberKeyboardAndReportsPin() {
        WalletPinDialogFragment dialog = new WalletPinDialogFragment();
        dialog.setOnPinListenter(results::add);
        show(dialog);
        ViewGroup keyboard = dialog.getView().findViewById(R.id.wallet_ui_pin_login_keyboard);
        // The system soft keyboard stays hidden because the dialog's own number keyboard supplies
        // the digits.
        assertFalse(dialog.mPinEdt.getShowSoftInputOnFocus());
        // The dialog spans the screen, so the dots and every key are drawn wide enough (48dp) to tap.
        float minimum = 48 * activity.getResources().getDisplayMetrics().density;
        assertTrue(dialog.mPinEdt.getWidth() >= minimum && keyboard.getChildAt(2).getWidth() >= minimum);

        // Keys: 0-8 are "1"-"9", 10 is "0", 11 deletes.
        press(keyboard, 0, 1, 2, 8, 11, 3, 4);
        assertEquals("12345", dialog.mPinEdt.getText().toString());
        assertTrue(results.isEmpty());
        press(keyboard, 10);
        assertEquals(Arrays.asList("123450"), results);
    }

    @Test
    public void pwdDialogConfirmReportsText() {
        WalletPwdDialogFragment dialog = new WalletPwdDialogFragment();
        dialog.setPwdListenter(results::add);
        show(dialog);
        dialog.setPhoneNo("0912345678");
        assertTrue(dialog.mSubTitleTxt.getText().toString().endsWith(" 0912345678"));

        dialog.mPwdEdt.setText("Secret12");
        // The forgot link reports nothing; only the login button passes on the typed text.
        dialog.mForgotTxt.performClick();
        assertTrue(results.isEmpty());
        dialog.mLoginBtn.performClick();
        assertEquals(Arrays.asList("Secret12"), results);
    }

    @Test
    public void loadingDialogShowsAndStaysOnOutsideTouch() {
        WalletLoadingDialog dialog = new WalletLoadingDialog(activity);
        dialog.show();
        assertTrue(dialog.isShowing());
        // A touch outside the dialog is not allowed to cancel it.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
