/*
 * Checks the second PIN entry against the first and, on a match, sets the PIN through
 * PinConsultAndSetPresenter. initData reads the consult result and the first PIN from the intent
 * that the create-PIN page forwarded. onComplete compares the two entries and then hands the PIN
 * to the presenter, which reports back through onPayPasswordSetResult. On success that method
 * sends a check-login success carrying the stored account's openId through JSAPICall4LoginManager.
 * On failure it clears the entry and toasts the server message, or a system-error tip when there
 * is none.
 */
package com.alipay.wp.login.ui.activity.register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alipay.wp.login.R;
import com.alipay.wp.login.jsapi.manager.JSAPICall4LoginManager;
import com.alipay.wp.login.manager.event.LoginEventConstants;
import com.alipay.wp.login.mvp.presenter.PinConsultAndSetPresenter;
import com.alipay.wp.login.mvp.view.IPinConsultAndSetView;
import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;
import com.alipay.wp.login.utils.LoginConstStrings;
import com.alipay.wp.login.utils.LoginEventUtil;
import com.alipay.wp.login.utils.LoginUtils;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.result.PayPasswordConsultResult;
import com.iap.wallet.account.biz.result.PayPasswordSetResult;
import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.ui.basic.WalletPassword;
import com.iap.wallet.ui.basic.WalletPasswordView;

/**
 * Confirm-PIN page: the same six digits again, then the PIN is set with the consult's key and the
 * waiting callers get success with bizScene "setPin".
 */
public class WalletCreatePinConfirmActivity extends WalletLoginBaseActivity implements IPinConsultAndSetView,
        WalletPassword.OnCompleteListener {

    public static final String TAG = LoginUtils.tag("WalletCreatePinConfirmActivity");

    public WalletPasswordView mPasswordView;
    public PayPasswordConsultResult mConsultResult;
    public String mLastPaymentPassword;

    @Override
    public View getSubView() {
        // Shares the create-PIN layout; only the title string differs.
        View view = getLayoutInflater().inflate(R.layout.wallet_create_pin_activity, null);
        mPasswordView = view.findViewById(R.id.wallet_create_pin_view);
        mPasswordView.setOnCompleteListener(this);
        return view;
    }

    @Override
    public String getWalletTitle() {
        return getString(R.string.wallet_create_pin_confirm_title);
    }

    @Override
    public int getThemeId() {
        return R.style.Wallet_Login_BackgroundTheme;
    }

    @Override
    public void initData(Intent intent) {
        // Either extra may be missing. If lastPaymentPassword is null, every entry counts as a
        // mismatch, because equals(null) returns false.
        mConsultResult = (PayPasswordConsultResult) intent.getSerializableExtra("payPasswordConsultResult");
        mLastPaymentPassword = intent.getStringExtra("lastPaymentPassword");
    }

    @Override
    public void onComplete(String password) {
        // On a mismatch the field is cleared and the mismatch tip is shown. The user stays here
        // and can type again without going back.
        if (!password.equals(mLastPaymentPassword)) {
            LoginEventUtil.event(LoginEventConstants.kIAPWLoginPasscodeConfirmFailedClick);
            mPasswordView.setText("");
            mPasswordView.setErrorTip(getString(R.string.wallet_create_pin_mismatch));
            return;
        }
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginPasscodeConfirmSuccessClick);
        mPasswordView.setErrorTip(null);
        // A fresh presenter is made for each matching entry, with this activity as its view; its
        // answer arrives at onPayPasswordSetResult.
        new PinConsultAndSetPresenter(this, this, false).setPayPassword(mConsultResult, password);
    }

    @Override
    public void onBackPressed() {
        // Only logs the press; the base class does the actual back handling.
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginPasscodeConfirmBackClick);
        super.onBackPressed();
    }

    @Override
    public void onPayPasswordSetResult(PayPasswordSetResult result) {
        ACLog.d(TAG, "onPayPasswordSetResult: " + result);
        // A null result counts as a failure like an unsuccessful one. The field is cleared so the
        // PIN must be typed again, and an empty errorMessage falls back to the system-error tip.
        if (result != null && result.success) {
            LoginEventUtil.event(LoginEventConstants.kIAPWLoginRegisterPinCreateSuccessClick);
            // The openId comes from the account info that AccountInfoManager holds at this moment.
            JSAPICall4LoginManager.getInstance().sendCheckLoginSuccessResult(true,
                    AccountInfoManager.getInstance().get().openId);
        } else {
            mPasswordView.setText("");
            toast(result == null || TextUtils.isEmpty(result.errorMessage)
                    ? LoginConstStrings.TIP_SYSTEM_ERROR : result.errorMessage);
        }
    }

    /**
     * The consult happened before the create-PIN page opened; nothing to do here.
     */
    @Override
    public void onPinConsultFailed(PayPasswordConsultResult result) {
    }
}
