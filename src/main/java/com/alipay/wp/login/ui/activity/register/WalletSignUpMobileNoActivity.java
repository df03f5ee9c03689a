/*
 * Validates the phone number, asks RegisterRoutePresenter whether it can be registered, and
 * branches on the returned consultStatus. RegisterData is built here from a fixed country code
 * plus the mobile number and storage token in the intent, then handed, together with the route
 * result, to the email page. Already-registered numbers open a dialog that offers login. A
 * migration status finishes the page and reports the migration URL only when key_handle_migration
 * was set. Other failures are told apart by error code: logged with no tip, shown a storage-token
 * dialog, or toasted. key_block_back_click sends back presses to the page stack manager.
 */
package com.alipay.wp.login.ui.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.wp.login.R;
import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.manager.ActivityOpener;
import com.alipay.wp.login.manager.action.WalletPageStackManager;
import com.alipay.wp.login.manager.event.LoginEventConstants;
import com.alipay.wp.login.mvp.presenter.RegisterRoutePresenter;
import com.alipay.wp.login.mvp.view.IRegisterRouteView;
import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;
import com.alipay.wp.login.ui.dialog.WalletConfirmDialog;
import com.alipay.wp.login.ui.model.RegisterData;
import com.alipay.wp.login.utils.LoginEventUtil;
import com.alipay.wp.login.utils.LoginUtils;
import com.alipay.wp.login.utils.PhoneUtil;
import com.alipay.wp.login.utils.RDSHelper;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.result.RegisterRouteResult;
import com.iap.wallet.ui.basic.combine.WalletPhoneNumberInputView;

/**
 * First sign-up page: the phone number, checked by the register route (which verifies it by SMS);
 * an available number goes on to the email page.
 */
public class WalletSignUpMobileNoActivity extends WalletLoginBaseActivity implements IRegisterRouteView,
        View.OnClickListener {

    public static final String TAG = LoginUtils.tag("WalletSignUpMobileNoActivity");
    /**
     * The page name given to RDSHelper.
     */
    public static final String CLASS_NAME = "WalletSignUpMobileNoActivity";

    public WalletPhoneNumberInputView mPhoneNoInputView;
    public TextView mInputViewTips;
    public RegisterRoutePresenter mRegisterRoutePresenter;
    /**
     * Created along with the page so initData can fill it; the same object goes on to the email
     * page.
     */
    public RegisterData mRegisterData = new RegisterData();
    public boolean mBlockBackClick;
    public boolean mHandleMigration;

    /**
     * Finishes every wallet page and hands the migrated account's URL and storage token ("1200")
     * to the waiting callers.
     */
    public static void sendMigrationResult(String migrationUrl, String storageToken) {
        // The storage token is copied into the result only when it is non-empty.
        CheckLoginResult checkLoginResult = new CheckLoginResult("1200");
        checkLoginResult.redirectUrl = migrationUrl;
        if (!TextUtils.isEmpty(storageToken)) {
            checkLoginResult.storageToken = storageToken;
        }
        CheckLoginCallbackManager.getInstance().sendCheckLoginResult(checkLoginResult);
    }

    @Override
    public View getSubView() {
        View view = getLayoutInflater().inflate(R.layout.wallet_sign_up_mobile_no_activity, null);
        mPhoneNoInputView = view.findViewById(R.id.wallet_sign_up_phone_no);
        mInputViewTips = view.findViewById(R.id.wallet_sign_up_phone_no_tips);
        // Prefills the input when the intent carried a number.
        if (!TextUtils.isEmpty(mRegisterData.mobileNo)) {
            mPhoneNoInputView.setPhoneNo(mRegisterData.mobileNo);
        }
        view.findViewById(R.id.wallet_sign_up_continue_bt).setOnClickListener(this);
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
        // The country code is fixed rather than read from the intent, and every route request uses
        // it.
        mRegisterData.countryCode = "84";
        mRegisterData.mobileNo = intent.getStringExtra("mobileNo");
        mRegisterData.storageToken = intent.getStringExtra("storageToken");
        mBlockBackClick = intent.getBooleanExtra("key_block_back_click", false);
        mHandleMigration = intent.getBooleanExtra("key_handle_migration", false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One presenter per page, reused on every continue tap.
        mRegisterRoutePresenter = new RegisterRoutePresenter(this, new RDSHelper(this, CLASS_NAME));
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginSignUpPageExposure);
    }

    @Override
    public void onClick(View v) {
        if (LoginUtils.isFastClick()) {
            return;
        }
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginSignUpContinueClick);
        // Only a number that PhoneUtil accepts is trimmed and sent. Any other entry shows the tip
        // and marks the input's background, and no request is made.
        String mobileNo = mPhoneNoInputView.getPhoneNumber(false);
        if (PhoneUtil.isMobileNoMatch(mobileNo)) {
            mInputViewTips.setVisibility(View.GONE);
            mRegisterData.mobileNo = mobileNo.trim();
            mRegisterRoutePresenter.registerRoute(mRegisterData.countryCode, mRegisterData.mobileNo,
                    mRegisterData.storageToken);
        } else {
            mInputViewTips.setVisibility(View.VISIBLE);
            mPhoneNoInputView.setBackgroundResource(true);
        }
    }

    /**
     * With key_block_back_click the page stack decides (a wallet page below is returned to,
     * otherwise back twice leaves); the last wallet page to close answers the callers "1100".
     */
    @Override
    public void onBackPressed() {
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginSignUpBackClick);
        if (mBlockBackClick) {
            WalletPageStackManager.getInstance().onBackPress(this, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRegisterRouteResult(RegisterRouteResult result) {
        ACLog.d(TAG, "onRegisterRouteResult: " + result);
        // A null or unsuccessful result becomes a null status, so none of the status branches
        // match. Such results fall through to the errorCode checks and then the toast.
        String status = result == null || !result.success ? null : result.consultStatus;
        // The route's storage token replaces the one from the intent before the email page opens,
        // so later pages register with it.
        if ("AVAILABLE_LOGINID".equals(status)) {
            LoginEventUtil.event(LoginEventConstants.kIAPWLoginSignUpCheckSuccessfulClick);
            mRegisterData.storageToken = result.storageToken;
            Intent intent = new Intent(this, WalletUpdateEmailActivity.class);
            intent.putExtra("registerData", mRegisterData);
            intent.putExtra("registerRouteResult", result);
            startActivity(intent);
        } else if ("UNAVAILABLE_LOGINID".equals(status) || "USER_INFO_EXIST".equals(status)
                || "USER_BALANCE_PAYPASSWORD_EXIST".equals(status)) {
            showRegisteredDialog();
        } else if ("USER_MIGRATION".equals(status) && mHandleMigration) {
            // The page finishes first, and the migration result is sent after.
            finish();
            sendMigrationResult(result.migrationUrl, result.storageToken);
        } else if (result != null && "1003".equals(result.errorCode)) {
            ACLog.i(TAG, "onRegisterRouteResult: verification cancelled");
        } else if (result != null && "AE15115116002021".equals(result.errorCode)) {
            // Confirming the storage-token dialog finishes this page.
            showStorageTokenInvalidDialog(new StorageTokenInvalidCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
        } else {
            LoginEventUtil.event(LoginEventConstants.kIAPWLoginSignUpCheckFailedClick);
            // Only this branch logs the check-failed event; an empty message falls back to the
            // busy string.
            toast(result == null || TextUtils.isEmpty(result.errorMessage)
                    ? getString(R.string.wallet_common_tips_system_busy) : result.errorMessage);
        }
    }

    /**
     * The number has an account already: change the number, or log in with it.
     */
    private void showRegisteredDialog() {
        // Confirm opens phone login without finishing this page, so back from login returns here.
        // Cancel only dismisses, leaving the number ready to edit.
        LoginEventUtil.event(LoginEventConstants.kIAPWLoginRegisteredAlertExposure);
        final WalletConfirmDialog confirmDialog = new WalletConfirmDialog(this, R.style.SignUpConfirmDialogTheme);
        confirmDialog.setTitle(getString(R.string.wallet_sign_up_registered_title));
        confirmDialog.setSubTitle(getString(R.string.wallet_sign_up_registered_description));
        confirmDialog.setConfirmButtonText(getString(R.string.wallet_onboarding_log_in));
        confirmDialog.setCancelButtonText(getString(R.string.wallet_sign_up_registered_change));
        confirmDialog.setOnLoginConfirmListener(new WalletConfirmDialog.OnLoginConfirmListener() {
            @Override
            public void onConfirm(View view) {
                LoginEventUtil.event(LoginEventConstants.kIAPWLoginRegisteredAlertLoginClick);
                confirmDialog.dismiss();
                ActivityOpener.getInstance().openPhoneLoginPage(WalletSignUpMobileNoActivity.this, true);
            }

            @Override
            public void onCancel(View view) {
                LoginEventUtil.event(LoginEventConstants.kIAPWLoginRegisteredAlertChangeClick);
                confirmDialog.dismiss();
            }
        });
        // No dialog is shown on a finishing page.
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }
}
