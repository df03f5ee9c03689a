/*
 * Login home for a known phone number. initData fills mLoginData from the intent before the base
 * class builds the view, onCreate then creates the login and PIN presenters, and each login button
 * sets the product code before calling login. onLoginResult branches to sign-up or migration, to
 * success, or to a wallet-status query for password logins. onQueryWalletStatus either starts the
 * PIN consult, finishes the login or falls into onFailure, which maps error codes to pages,
 * dialogs or tips.
 */
package com.alipay.wp.login.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.wp.login.R;
import com.alipay.wp.login.custom.WalletUIConfigManager;
import com.alipay.wp.login.jsapi.manager.JSAPICall4LoginManager;
import com.alipay.wp.login.manager.ActivityOpener;
import com.alipay.wp.login.manager.action.WalletPageStackManager;
import com.alipay.wp.login.manager.event.LoginEventConstants;
import com.alipay.wp.login.mvp.presenter.LoginPresenter;
import com.alipay.wp.login.mvp.presenter.PinConsultAndSetPresenter;
import com.alipay.wp.login.mvp.view.ILoginView;
import com.alipay.wp.login.mvp.view.IPinConsultAndSetView;
import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;
import com.alipay.wp.login.ui.activity.register.WalletSignUpMobileNoActivity;
import com.alipay.wp.login.ui.model.LoginData;
import com.alipay.wp.login.utils.LoginEventUtil;
import com.alipay.wp.login.utils.LoginUtils;
import com.alipay.wp.login.utils.PhoneUtil;
import com.alipay.wp.login.utils.RDSHelper;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.result.LoginResult;
import com.iap.wallet.account.biz.result.PayPasswordConsultResult;
import com.iap.wallet.account.biz.result.PayPasswordSetResult;
import com.iap.wallet.account.biz.result.QueryWalletStatusResult;
import com.iap.wallet.account.biz.rpc.registerconsult.result.RegisterConsultRpcResult;

/**
 * Login home of a returning user: the masked phone number and a login with the passcode or the
 * password; the outcome goes back through CheckLoginCallbackManager.
 */
public class WalletLoginEnterActivity extends WalletLoginBaseActivity implements ILoginView,
        IPinConsultAndSetView, View.OnClickListener {

    public static final String TAG = LoginUtils.tag("WalletLoginEnterActivity");
    public static final String CLASS_NAME = "WalletLoginEnterActivity";

    /**
     * Shared by the whole flow: the click sets productCode, a successful login sets openId, and
     * later callbacks read both.
     */
    public LoginData mLoginData = new LoginData();
    /**
     * Both flags are read in getSubView, which runs inside super.onCreate, so they come from
     * initData rather than from onCreate.
     */
    public boolean mKickOutLogin;
    public boolean mShowSwitchAccount;
    /**
     * Created after super.onCreate, so they are null while the view is built; clicks only come
     * later.
     */
    public LoginPresenter mLoginPresenter;
    public PinConsultAndSetPresenter mPinConsultAndSetPresenter;

    @Override
    public View getSubView() {
        View view = getLayoutInflater().inflate(R.layout.wallet_login_enter_activity, null);
        ((TextView) view.findViewById(R.id.wallet_login_enter_phone)).setText(PhoneUtil.getMaskPhone(mLoginData.mobileNo));
        view.findViewById(R.id.wallet_login_enter_kick_out_tip).setVisibility(mKickOutLogin ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.wallet_login_enter_passcode_bt).setOnClickListener(this);
        view.findViewById(R.id.wallet_login_enter_password_bt).setOnClickListener(this);
        View switchAccount = view.findViewById(R.id.wallet_login_enter_switch_account_bt);
        switchAccount.setOnClickListener(this);
        switchAccount.setVisibility(mShowSwitchAccount ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public String getWalletTitle() {
        return "";
    }

    @Override
    public int getThemeId() {
        return R.style.Wallet_Login_BackgroundTheme;
    }

    @Override
    public void initData(Intent intent) {
        mLoginData.mobileNo = intent.getStringExtra("mobileNo");
        mLoginData.countryCode = intent.getStringExtra("countryCode");
        // Missing and empty extras both fall back to "84"; a non-empty value is kept as given.
        if (TextUtils.isEmpty(mLoginData.countryCode)) {
            mLoginData.countryCode = "84";
        }
        // This token is sent with the wallet-status query and the PIN consult.
        mLoginData.storageToken = intent.getStringExtra("storageToken");
        mKickOutLogin = intent.getBooleanExtra("kickOutLogin", false);
        mShowSwitchAccount = intent.getBooleanExtra("show_switch_account", false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginPresenter = new LoginPresenter(this, this, new RDSHelper(this, CLASS_NAME), false);
        mPinConsultAndSetPresenter = new PinConsultAndSetPresenter(this, this, false);
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginHomePageExposure);
        if (mKickOutLogin) {
            LoginEventUtil.event(LoginEventConstants.kIAPWLoginKickoutTipsClick);
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a second tap within the fast-click window, so one tap starts at most one login
        // request.
        if (LoginUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.wallet_login_enter_passcode_bt) {
            LoginEventUtil.event(LoginEventConstants.kIAPWLoginHomePasscodeClick);
            // The product code picks the login kind and later decides whether a wallet-status
            // query follows and which success event is logged.
            mLoginData.productCode = "PAYMENT_PASSWORD";
            mLoginPresenter.login(mLoginData, "LOGIN");
        } else if (v.getId() == R.id.wallet_login_enter_password_bt) {
            LoginEventUtil.event(LoginEventConstants.kIAPWLoginHomePasswordClick);
            mLoginData.productCode = "ACCOUNT_LOGIN_PASSWORD";
            mLoginPresenter.login(mLoginData, "LOGIN");
        } else if (v.getId() == R.id.wallet_login_enter_switch_account_bt) {
            ActivityOpener.getInstance().openPhoneLoginPage(this, true);
        }
    }

    @Override
    public void onBackPressed() {
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginHomeBackClick);
        // super.onBackPressed runs only in the else branch, so the base fast-click filter applies
        // only when isExitAppWhenBlock is false.
        if (WalletUIConfigManager.getInstance().isExitAppWhenBlock()) {
            WalletPageStackManager.getInstance().onBackPress(this, null);
        } else {
            super.onBackPressed();
        }
    }

    private void onLoginSuccess() {
        // Example: a passcode login logs the passcode success event; a password login that reached
        // FINAL_STATUS logs the password one.
        LoginEventUtil.event("PAYMENT_PASSWORD".equals(mLoginData.productCode)
                ? LoginEventConstants.kIAPWLoginHomePasscodeSuccessClick
                : LoginEventConstants.kIAPWLoginHomePasswordSuccessClick);
        JSAPICall4LoginManager.getInstance().sendCheckLoginSuccessResult(false, mLoginData.openId);
    }

    /**
     * A number the server no longer knows may sign up, and a migrated account hands over to its
     * new home; other consult answers only get the busy tip.
     */
    private void onRegisterConsult(RegisterConsultRpcResult consult) {
        // Missing consult info gives a null status, which falls to the busy tip.
        String status = consult.registerConsultInfo == null ? null : consult.registerConsultInfo.registerConsultStatus;
        if ("AVAILABLE_LOGINID".equals(status)) {
            Intent intent = new Intent(this, WalletSignUpMobileNoActivity.class);
            intent.putExtra("mobileNo", mLoginData.mobileNo);
            // The storage token from the consult answer, not the page's own, goes to the sign-up
            // page.
            intent.putExtra("storageToken", consult.storageToken);
            startActivity(intent);
        } else if ("USER_MIGRATION".equals(status)) {
            WalletSignUpMobileNoActivity.sendMigrationResult(consult.migrationUrl, consult.storageToken);
        } else {
            toast(getString(R.string.wallet_common_tips_system_busy));
        }
    }

    @Override
    public void onLoginResult(LoginResult result) {
        ACLog.d(TAG, "onLoginResult: " + result);
        // A register-consult answer without its result fails both conditions and goes to onFailure
        // with the answer's code and message.
        if (result != null && result.success && "REGISTER_CONSULT".equals(result.status)
                && result.registerConsultResult != null) {
            onRegisterConsult(result.registerConsultResult);
        } else if (result != null && result.success && "SUCCESS".equals(result.status)) {
            // Saved before either branch so the success result can send it.
            mLoginData.openId = result.openId;
            // A password login still asks whether the wallet has its PIN; the passcode proves it.
            if ("PAYMENT_PASSWORD".equals(mLoginData.productCode)) {
                onLoginSuccess();
            } else {
                // The answer comes back through onQueryWalletStatus, which decides between success
                // and the PIN consult.
                mLoginPresenter.queryWalletStatus(mLoginData.mobileNo, mLoginData.storageToken);
            }
        } else {
            // A null result passes a null code and message, which ends in the busy tip.
            onFailure(result == null ? null : result.errorCode, result == null ? null : result.errorMessage);
        }
    }

    @Override
    public void onQueryWalletStatus(QueryWalletStatusResult result) {
        ACLog.d(TAG, "onQueryWalletStatus: " + result);
        // A bound wallet without a PIN does not get a success report from this branch; "login" is
        // the same name as PinPageSource.LOGIN.
        if (result != null && result.success && "Q_USER_BOUND_NO_PIN".equals(result.walletStatus)) {
            LoginEventUtil.event(LoginEventConstants.kIAPWLoginRegisterPinConsultTriggerClick, "page_source", "login");
            mPinConsultAndSetPresenter.consultPayPassword(false, mLoginData.storageToken);
        } else if (result != null && result.success && "FINAL_STATUS".equals(result.walletStatus)) {
            onLoginSuccess();
        } else {
            // No message is passed, so codes without a special case always show the busy tip.
            onFailure(result == null ? null : result.errorCode, null);
        }
    }

    /**
     * 1007 opens the forgotten-password page, 1003 is a verification the user left, an expired
     * storage token closes the page after telling the user; anything else is a tip.
     */
    private void onFailure(String errorCode, String errorMessage) {
        if ("1007".equals(errorCode)) {
            // The current product code goes along, so the forgotten-password flow gets the login
            // kind that failed.
            mLoginPresenter.forgotPassword(mLoginData, mLoginData.productCode);
        } else if ("1003".equals(errorCode)) {
            // Nothing is shown; the page stays for another try.
            ACLog.i(TAG, "onFailure: verification cancelled");
        } else if ("AE15115116002021".equals(errorCode)) {
            showStorageTokenInvalidDialog(new StorageTokenInvalidCallback() {
                @Override
                public void onConfirm() {
                    // Closing only after confirmation keeps the user on the page until the message
                    // is read.
                    finish();
                }
            });
        } else if ("IPAY_RS_510550177".equals(errorCode)) {
            toast(getString(R.string.wallet_login_bind_error));
        } else {
            // Example: code "X" with message "Wrong password" shows that message; code "X" with a
            // null or empty message shows the busy tip.
            toast(TextUtils.isEmpty(errorMessage) ? getString(R.string.wallet_common_tips_system_busy) : errorMessage);
        }
    }

    @Override
    public void onPinConsultFailed(PayPasswordConsultResult result) {
        // The consult answer is not read; every failure shows the busy tip.
        toast(getString(R.string.wallet_common_tips_system_busy));
    }

    /**
     * This page only consults the PIN; the create-PIN pages set it.
     */
    @Override
    public void onPayPasswordSetResult(PayPasswordSetResult result) {
    }
}
