/*
 * Registers the account with the login password and, when registration also logs the user in,
 * starts the PIN consult. initData takes the RegisterData and route result that the email page
 * forwarded. The continue button is enabled only while the input view reports the password as
 * verifiable. A tap checks that both entries match, stores the password in RegisterData and calls
 * RegisterPresenter.register. The presenter answers through onRegisterAndLoginSucc,
 * onOnlyRegisterSucc or onRegisterFailed. Only the first of these starts
 * PinConsultAndSetPresenter, whose failure ends in a busy toast.
 */
package com.alipay.wp.login.ui.activity.register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alipay.wp.login.R;
import com.alipay.wp.login.manager.ActivityOpener;
import com.alipay.wp.login.manager.event.LoginEventConstants;
import com.alipay.wp.login.mvp.presenter.PinConsultAndSetPresenter;
import com.alipay.wp.login.mvp.presenter.RegisterPresenter;
import com.alipay.wp.login.mvp.view.IPinConsultAndSetView;
import com.alipay.wp.login.mvp.view.IRegisterView;
import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;
import com.alipay.wp.login.ui.model.RegisterData;
import com.alipay.wp.login.utils.LoginEventUtil;
import com.alipay.wp.login.utils.LoginUtils;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.result.PayPasswordConsultResult;
import com.iap.wallet.account.biz.result.PayPasswordSetResult;
import com.iap.wallet.account.biz.result.RegisterResult;
import com.iap.wallet.account.biz.result.RegisterRouteResult;
import com.iap.wallet.ui.basic.combine.verify.WalletVerifyPwdInputView;

/**
 * Last sign-up page: the login password, typed twice and checked against the rules, registers the
 * account; a registered and logged-in user goes on to create the PIN.
 */
public class WalletCreatePwdActivity extends WalletLoginBaseActivity implements IRegisterView,
        IPinConsultAndSetView, View.OnClickListener {

    public static final String TAG = LoginUtils.tag("WalletCreatePwdActivity");

    public WalletVerifyPwdInputView mPwdInputView;
    public View mContinueBtn;
    public RegisterData mRegisterData;
    public RegisterRouteResult mRegisterRouteResult;

    @Override
    public View getSubView() {
        View view = getLayoutInflater().inflate(R.layout.wallet_create_pwd_activity, null);
        mPwdInputView = view.findViewById(R.id.wallet_create_pwd_view);
        // Reads mRegisterData, so initData must already have filled it from the registerData
        // extra.
        mPwdInputView.setMobileNo(mRegisterData.mobileNo);
        mContinueBtn = view.findViewById(R.id.wallet_create_pwd_continue_bt);
        mContinueBtn.setOnClickListener(this);
        // The button starts disabled, so a tap can only come after the input view's callback has
        // reported true at least once.
        mContinueBtn.setEnabled(false);
        mPwdInputView.setPwdCanVerifyCallback(new WalletVerifyPwdInputView.PwdCanVerifyCallback() {
            @Override
            public void canVerify(boolean canVerify) {
                mContinueBtn.setEnabled(canVerify);
            }
        });
        return view;
    }

    @Override
    public String getWalletTitle() {
        return getString(R.string.wallet_sign_up_title);
    }

    @Override
    public int getThemeId() {
        return R.style.Wallet_Login_BackgroundTheme;
    }

    @Override
    public void initData(Intent intent) {
        mRegisterData = intent.getParcelableExtra("registerData");
        mRegisterRouteResult = (RegisterRouteResult) intent.getSerializableExtra("registerRouteResult");
    }

    @Override
    public void onClick(View v) {
        // Taps that LoginUtils.isFastClick flags are dropped before any event is logged or request
        // is sent.
        if (LoginUtils.isFastClick()) {
            return;
        }
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginPasswordContinueClick);
        String password = mPwdInputView.getRawContent();
        // The register request goes out only when both fields are equal; for example, "abc123"
        // with "abc124" shows the confirm tip and stops here.
        if (!password.equals(mPwdInputView.getConfirmContent())) {
            LoginEventUtil.event(LoginEventConstants.kIAPWLoginPasswordContinueCheckFailedClick);
            mPwdInputView.setConfirmTipsViewVisible(true);
            return;
        }
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginPasswordContinueCheckSuccessClick);
        // The password is stored in the shared RegisterData, which the presenter receives together
        // with the route result from the phone-number page.
        mRegisterData.accountPwd = password;
        new RegisterPresenter(this).register(mRegisterData, mRegisterRouteResult);
    }

    @Override
    public void onBackPressed() {
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginPasswordBackClick);
        super.onBackPressed();
    }

    @Override
    public void onRegisterAndLoginSucc() {
        ACLog.i(TAG, "onRegisterAndLoginSucc: ");
        // Consults using the storage token that the phone page saved from the route result; this
        // page never sets a PIN itself.
        new PinConsultAndSetPresenter(this, this, false).consultPayPassword(true, mRegisterData.storageToken);
    }

    /**
     * The account exists but no session came with it, so the user logs in from the login home.
     */
    @Override
    public void onOnlyRegisterSucc() {
        ACLog.i(TAG, "onOnlyRegisterSucc: ");
        // This page is finished after the login page opens, so back from login does not return to
        // the sign-up form.
        ActivityOpener.getInstance().openLoginPage(this);
        finish();
    }

    @Override
    public void onRegisterFailed(RegisterResult result) {
        // Falls back to the busy string when there is no result or its message is empty.
        toast(result == null || TextUtils.isEmpty(result.errorMessage)
                ? getString(R.string.wallet_common_tips_system_busy) : result.errorMessage);
    }

    @Override
    public void onPinConsultFailed(PayPasswordConsultResult result) {
        // Any consult failure gets the same busy tip; the result's own message is not shown.
        toast(getString(R.string.wallet_common_tips_system_busy));
    }

    /**
     * This page only consults the PIN; the create-PIN pages set it.
     */
    @Override
    public void onPayPasswordSetResult(PayPasswordSetResult result) {
    }
}
