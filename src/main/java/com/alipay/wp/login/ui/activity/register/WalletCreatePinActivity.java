/*
 * Collects a new payment PIN and turns away weak ones before the confirm page is opened. The
 * password view calls onComplete with a full entry. A weak entry is cleared and gets a tip.
 * Otherwise this page's intent is copied, the PIN is added to it, and
 * WalletCreatePinConfirmActivity is opened, so the extras this page was started with travel on to
 * that page. Back presses go through a leave dialog whose confirm sets mLeaveConfirmed and then
 * calls the payment PIN page action. A back press made while the flag is set finishes the page and
 * notifies the check-login callbacks.
 */
package com.alipay.wp.login.ui.activity.register;

import android.content.Intent;
import android.view.View;

import com.alipay.wp.login.R;
import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.custom.WalletActionExtensionManager;
import com.alipay.wp.login.manager.event.LoginEventConstants;
import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;
import com.alipay.wp.login.ui.dialog.WalletConfirmDialog;
import com.alipay.wp.login.utils.LoginEventUtil;
import com.alipay.wp.login.utils.LoginUtils;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.ui.basic.WalletPassword;
import com.iap.wallet.ui.basic.WalletPasswordView;

/**
 * Create-PIN page: six digits, not all the same and not a run; the confirm page takes it again.
 * Leaving asks first, and a confirmed leave answers the waiting callers "1100".
 */
public class WalletCreatePinActivity extends WalletLoginBaseActivity implements WalletPassword.OnCompleteListener {

    public static final String TAG = LoginUtils.tag("WalletCreatePinActivity");

    public WalletPasswordView mPasswordView;
    /**
     * Set once the user confirmed leaving, so the back press the PIN page action may send closes
     * the page instead of asking again.
     */
    public boolean mLeaveConfirmed;

    @Override
    public View getSubView() {
        // Uses the same layout as the confirm page and registers this activity as the listener, so
        // onComplete runs once the view reports a finished entry.
        View view = getLayoutInflater().inflate(R.layout.wallet_create_pin_activity, null);
        mPasswordView = view.findViewById(R.id.wallet_create_pin_view);
        mPasswordView.setOnCompleteListener(this);
        return view;
    }

    @Override
    public String getWalletTitle() {
        return getString(R.string.wallet_create_pin_title);
    }

    @Override
    public int getThemeId() {
        return R.style.Wallet_Login_BackgroundTheme;
    }

    /**
     * Nothing is read here, because onComplete forwards the whole incoming intent by copying
     * getIntent().
     */
    @Override
    public void initData(Intent intent) {
    }

    @Override
    public void onComplete(String password) {
        // If either LoginUtils check flags the entry, the field is cleared, the weak-PIN tip is
        // shown and the user stays on this page; no confirm page is opened.
        if (LoginUtils.isSameNum(password) || LoginUtils.isSequenceNum(password)) {
            LoginEventUtil.event(LoginEventConstants.kIAPWLoginPasscodeCheckFailedClick);
            mPasswordView.setText("");
            mPasswordView.setErrorTip(getString(R.string.wallet_create_pin_weak));
            return;
        }
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginPasscodeCheckSuccessClick);
        // Tip and field are reset before the confirm page opens, so coming back here shows an
        // empty entry with no stale error.
        mPasswordView.setErrorTip(null);
        mPasswordView.setText("");
        // Copying getIntent() carries every incoming extra, such as the payPasswordConsultResult
        // the confirm page reads, and lastPaymentPassword is added under the key that page's
        // initData expects.
        Intent intent = new Intent(getIntent());
        intent.setClass(this, WalletCreatePinConfirmActivity.class);
        intent.putExtra("lastPaymentPassword", password);
        startActivity(intent);
    }

    /**
     * Never calls the base back handling: the first press asks, the one after the confirm leaves.
     */
    @Override
    public void onBackPressed() {
        // This branch is reached only after the dialog's confirm has set the flag; the page
        // finishes first and the callback result is sent after.
        if (mLeaveConfirmed) {
            finish();
            CheckLoginCallbackManager.getInstance().sendCheckLoginResult(new CheckLoginResult("1100"));
            return;
        }
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginPasscodeBackClick);
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginPasscodeAlertExposure);
        // The confirm button carries the leave-later text and cancel the continue text, so cancel
        // keeps the user here. Because the dialog's buttons never dismiss on their own, both
        // branches call dismiss themselves.
        final WalletConfirmDialog confirmDialog = new WalletConfirmDialog(this, R.style.SignUpConfirmDialogTheme);
        confirmDialog.setTitle(getString(R.string.wallet_create_pin_leave_title));
        confirmDialog.setSubTitle(getString(R.string.wallet_create_pin_leave_description));
        confirmDialog.setConfirmButtonText(getString(R.string.wallet_create_pin_leave_later));
        confirmDialog.setCancelButtonText(getString(R.string.wallet_create_pin_leave_continue));
        confirmDialog.setOnLoginConfirmListener(new WalletConfirmDialog.OnLoginConfirmListener() {
            @Override
            public void onConfirm(View view) {
                ACLog.i(TAG, "onConfirm: leave without a PIN");
                LoginEventUtil.event(LoginEventConstants.kIAPWLoginPasscodeAlertLaterClick);
                // The flag is set before the page action runs, so a back press coming from that
                // action takes the finishing branch instead of opening the dialog again.
                mLeaveConfirmed = true;
                confirmDialog.dismiss();
                WalletActionExtensionManager.getInstance().getPaymentPinPageAction()
                        .onConfirmDialogConfirm(WalletCreatePinActivity.this, confirmDialog);
            }

            @Override
            public void onCancel(View view) {
                LoginEventUtil.event(LoginEventConstants.kIAPWLoginPasscodeAlertContinueClick);
                confirmDialog.dismiss();
            }
        });
        // A finishing activity is not given a new dialog.
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }
}
