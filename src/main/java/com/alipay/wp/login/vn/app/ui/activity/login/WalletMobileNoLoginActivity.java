/*
 * Drives a phone-number login screen: the user types a number, and tapping continue validates it
 * and passes it with a product code to a login presenter. Results come back through view
 * callbacks. onLoginResult sends register-consult statuses to a sign-up dialog, a failure page or
 * a migration result, and after a password login it asks the presenter for the wallet status.
 * onQueryWalletStatus then either starts a PIN consult or reports success. mLoginData carries the
 * country code, number, storage token, product code and openId between these steps, and mRDSHelper
 * receives input, focus, touch and click events whenever it exists.
 */
package com.alipay.wp.login.vn.app.ui.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.mobile.verifyidentity.uitools.CustomUi;
import com.alipay.mobile.verifyidentity.uitools.CustomUiInterface;
import com.alipay.mobile.verifyidentity.uitools.dialog.ModalInterface;
import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.custom.WalletUIConfigManager;
import com.alipay.wp.login.manager.action.WalletPageStackManager;
import com.alipay.wp.login.mvp.presenter.ILoginPresenter;
import com.alipay.wp.login.mvp.presenter.IPinConsultAndSetPresenter;
import com.alipay.wp.login.mvp.presenter.LoginPresenter;
import com.alipay.wp.login.mvp.presenter.PinConsultAndSetPresenter;
import com.alipay.wp.login.mvp.view.ILoginView;
import com.alipay.wp.login.mvp.view.IPinConsultAndSetView;
import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity;
import com.alipay.wp.login.ui.activity.base.WalletLoginBaseActivity.StorageTokenInvalidCallback;
import com.alipay.wp.login.ui.activity.register.WalletSignUpMobileNoActivity;
import com.alipay.wp.login.ui.dialog.WalletConfirmDialog;
import com.alipay.wp.login.ui.model.LoginData;
import com.alipay.wp.login.utils.LoginEventUtil;
import com.alipay.wp.login.utils.LoginUtils;
import com.alipay.wp.login.utils.PhoneUtil;
import com.alipay.wp.login.utils.RDSHelper;
import com.alipay.wp.login.vn.app.R;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.result.LoginResult;
import com.iap.wallet.account.biz.result.PayPasswordConsultResult;
import com.iap.wallet.account.biz.result.PayPasswordSetResult;
import com.iap.wallet.account.biz.result.QueryWalletStatusResult;
import com.iap.wallet.account.biz.rpc.registerconsult.result.RegisterConsultRpcResult;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;
import com.iap.wallet.ui.basic.WalletLoadingDialog;
import com.iap.wallet.ui.basic.combine.WalletPhoneNumberInputView;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the view for both presenters and as the click, input-change and focus listener for its
 * own widgets, so every presenter result and user event arrives in this class.
 */
public class WalletMobileNoLoginActivity extends WalletLoginBaseActivity implements
        IPinConsultAndSetView,
        ILoginView,
        View.OnClickListener,
        WalletPhoneNumberInputView.InputChangedCallback,
        WalletPhoneNumberInputView.FocusChangeCallback {
    public static final String TAG = "WalletMobileNoLoginActivityTag";

    public static final String CLASS_NAME = "WalletMobileNoLoginActivity";
    /**
     * Page and control names passed to mRDSHelper, so each reported event names the page and the
     * control it came from.
     */
    public static final String PAGE_NAME = "loginWithPhonePage";
    public static final String CONTROL_NAME_PHONE_NUM = "loginPhoneNumberET";
    public static final String CONTROL_NAME_TOUCH = "loginPhoneNumberPage";
    public static final String CONTROL_NAME_CONTINUE = "loginPhoneBtn";
    /**
     * Created in onCreate before the presenters, because LoginPresenter receives it. Every use
     * below checks it for null first.
     */
    public RDSHelper mRDSHelper;

    public TextView mInputViewTips;
    public WalletPhoneNumberInputView mPhoneNoInputView;
    public Button mContinueBtn;

    /**
     * Filled by initData from the launch intent, then updated by onClick (productCode, trimmed
     * mobileNo) and onLoginResult (openId).
     */
    public LoginData mLoginData = new LoginData();
    public ILoginPresenter mLoginPresenter;
    public IPinConsultAndSetPresenter mPinConsultAndSetPresenter;

    /**
     * Set by initData from the "key_can_back_press" extra, which defaults to false. onCreate hides
     * the action bar while it is false and otherwise sets a white title colour.
     */
    public boolean mIsShowActionBar = false;
    public Map<String, String> mEventParas = new HashMap<>();

    @Override
    public boolean isBackPressAntiFastClick() {
        return false;
    }

    @Override
    public void onPayPasswordSetResult(PayPasswordSetResult payPasswordSetResult) {
    }

    /**
     * An unavailable login id is handled exactly like a migrating user: both open
     * WalletLoginFailureActivity.
     */
    private void handleAccountUnavailableLogin() {
        ACLog.i(TAG, "handleAccountUnavailableLogin: ");
        handleMigrating();
    }

    private void handleMigrating() {
        ACLog.i(TAG, "handleMigrating: ");
        // This activity is not finished here, so it stays below the failure page on the stack.
        Intent intent = new Intent(this, WalletLoginFailureActivity.class);
        startActivity(intent);
    }

    /**
     * Finishes this page first, then sends the result and calls finishFrontWalletPages, so the
     * migration result is delivered through CheckLoginCallbackManager rather than shown on this
     * screen.
     */
    private void handleMigration(String migrationUrl, String storageToken) {
        ACLog.i(TAG, "handleMigration: " + migrationUrl);
        ACLog.i(TAG, "storageToken present: " + !TextUtils.isEmpty(storageToken));
        this.finish();
        // Unlike the success path, this result gets no success flag or openId. Only the code given
        // to the constructor and the redirect URL describe it.
        CheckLoginResult checkLoginResult = new CheckLoginResult("1200");
        checkLoginResult.redirectUrl = migrationUrl;
        // An empty or null token is not copied, so the result keeps whatever storageToken its
        // constructor gave it.
        if (!TextUtils.isEmpty(storageToken)) {
            checkLoginResult.storageToken = storageToken;
        }
        CheckLoginCallbackManager.getInstance().sendCheckLoginResult(checkLoginResult);
        WalletPageStackManager.getInstance().finishFrontWalletPages();
    }

    /**
     * Finishes the page before sending a successful result. isSetPin only changes bizScene
     * ("setPin" or "login").
     */
    private void sendCheckLoginSuccessResult(boolean isSetPin) {
        this.finish();
        // openId comes from mLoginData, which onLoginResult fills before any path that reaches
        // this method.
        CheckLoginResult checkLoginResult = new CheckLoginResult();
        checkLoginResult.openId = mLoginData.openId;
        checkLoginResult.success = true;
        checkLoginResult.errorCode = "1000";
        // This is written on every success, including the isSetPin == false path.
        WalletEncryptStorageManager.getInstance().save("isPinSet", "true");
        if (isSetPin) {
            checkLoginResult.bizScene = "setPin";
        } else {
            checkLoginResult.bizScene = "login";
        }
        CheckLoginCallbackManager.getInstance().sendCheckLoginResult(checkLoginResult);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so onCreate's call with "" disables the button,
     * while any non-empty text, even an invalid number, enables it.
     */
    private void setContinueBtnStatus(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            mContinueBtn.setEnabled(true);
        } else {
            mContinueBtn.setEnabled(false);
        }
    }

    /**
     * Installs a CustomUiInterface for the verify-identity UI tools.
     */
    private void setCustomUiInterface() {
        ACLog.d(TAG, "setCustomUiInterface: ");
        // Only two hooks do work. createLoadingDialog returns a WalletLoadingDialog, and the
        // six-argument showCommonDialog opens showLoginLockedDialog and returns true. Every other
        // hook returns false or null.
        CustomUi.setCustomUiInterface(new CustomUiInterface() {

            @Override
            public boolean showCommonDialog(Activity activity, String title, String content, String rightBtn, String leftBtn, int iconType, boolean bCancelBtn,
                                            final ModalInterface modalClick) {
                return false;
            }

            @Override
            public boolean showCenterToast(Activity activity, String tipInfo) {
                return false;
            }

            @Override
            public boolean showCenterToast(Activity activity, String tipInfo, int gravity) {
                return false;
            }

            @Override
            public boolean showCenterToast(Activity activity, String tipInfo, int gravity, int duration) {
                return false;
            }

            @Override
            public boolean showTipToast(Activity activity, int iconType, String tipInfo) {
                return false;
            }

            @Override
            public Typeface titleTextType() {
                return null;
            }

            @Override
            public Typeface bodyTitleTextType() {
                return null;
            }

            @Override
            public Typeface bodyContentTextType() {
                return null;
            }

            @Override
            public Dialog createLoadingDialog(Activity activity) {
                ACLog.i(TAG, "createLoadingDialog: ");
                return new WalletLoadingDialog(activity);
            }

            @Override
            public boolean showCommonDialog(Activity activity, final String title, final String content, final int iconType, boolean bCancelBtn,
                                            final ModalInterface modalClick) {
                ACLog.i(TAG, "showCommonDialog: ");
                // Only content reaches the dialog; title, iconType and bCancelBtn are dropped.
                // modalClick.onOk runs once the user confirms.
                showLoginLockedDialog(content, modalClick);
                return true;
            }

        });
    }

    /**
     * Builds a one-button dialog: title and cancel button are hidden, and only the confirm button
     * calls back, first dismissing and then calling modalClick.onOk. onCancel does nothing.
     */
    private void showLoginLockedDialog(String subTitle, final ModalInterface modalClick) {
        final WalletConfirmDialog confirmDialog = new WalletConfirmDialog(this, R.style.SignUpConfirmDialogTheme);
        confirmDialog.setTitle("");
        confirmDialog.setSubTitle(subTitle);
        confirmDialog.setConfirmButtonText(getString(R.string.wallet_account_lock_btn_action));
        confirmDialog.setCancelButtonText("");
        confirmDialog.setCancelButtonVisible(false);
        confirmDialog.setTitleVisible(false);
        confirmDialog.setOnLoginConfirmListener(new WalletConfirmDialog.OnLoginConfirmListener() {
            @Override
            public void onConfirm(View view) {
                confirmDialog.dismiss();
                modalClick.onOk();
            }

            @Override
            public void onCancel(View view) {
            }
        });
        // When the activity is finishing, the dialog is never shown, so modalClick.onOk is never
        // called for that request.
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * Offers sign-up for a number that has no account. Confirm opens WalletSignUpMobileNoActivity
     * with the number and the consult's storage token, and cancel only dismisses. This page stays
     * open either way. The theme and the sign-up label come from the library's R class, the other
     * texts from this app's R.
     */
    private void showRegisterTipDialog(final String mobileNo, final String storageToken) {
        ACLog.i(TAG, "showRegisterTipDialog: ");
        final WalletConfirmDialog confirmDialog = new WalletConfirmDialog(this, com.alipay.wp.login.R.style.SignUpConfirmDialogTheme);
        confirmDialog.setTitle(getString(R.string.wallet_login_tip_register_tilte));
        confirmDialog.setSubTitle(getString(R.string.wallet_login_tip_register_discription));
        confirmDialog.setConfirmButtonText(getString(com.alipay.wp.login.R.string.wallet_login_tip_register_button_sigup));
        confirmDialog.setCancelButtonText(getString(R.string.wallet_login_tip_register_button_cacel));
        confirmDialog.setCancelButtonVisible(true);
        confirmDialog.setOnLoginConfirmListener(new WalletConfirmDialog.OnLoginConfirmListener() {
            @Override
            public void onConfirm(View view) {
                confirmDialog.dismiss();
                Intent intent = new Intent(WalletMobileNoLoginActivity.this, WalletSignUpMobileNoActivity.class);
                intent.putExtra("mobileNo", mobileNo);
                intent.putExtra("storageToken",storageToken);
                startActivity(intent);
            }

            @Override
            public void onCancel(View view) {
                confirmDialog.dismiss();
            }
        });
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    // Scrolls the layout so that the given view stays above the soft keyboard.
    public void addLayoutListener(final View main, final View scroll) {
        ACLog.d(TAG, "addLayoutListener: ");
        main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // The keyboard counts as open when more than a quarter of the root height
                        // lies below the visible frame. Example: root 2000 px and visible bottom
                        // 1200 px leave 800 px hidden, which is more than 500, so the scroll
                        // branch runs.
                        Rect rect = new Rect();
                        main.getWindowVisibleDisplayFrame(rect);
                        int rootViewHeight = main.getRootView().getHeight();
                        if ((main.getRootView().getHeight() - rect.bottom) > (rootViewHeight / 4)) {
                            int[] location = new int[2];
                            scroll.getLocationInWindow(location);
                            // How far the view's bottom edge sits below the visible bottom.
                            // Example: the view is at y 1300 with height 150, so 1450 - 1200 = 250
                            // px scroll.
                            int scrollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                            // Global layout fires repeatedly while the keyboard is up, so the
                            // scroll is applied only on the first pass after it opens. The else
                            // branch resets the scroll and clears the flag when it closes.
                            if (!mLastWindowScroll) {
                                main.scrollTo(0, scrollHeight);
                            }
                            mLastWindowScroll = true;
                        } else {
                            main.scrollTo(0, 0);
                            mLastWindowScroll = false;
                        }
                    }
                }
        );
    }

    /**
     * True while addLayoutListener considers the keyboard open and has already scrolled. It is
     * shared across that listener's callbacks.
     */
    public boolean mLastWindowScroll = false;

    @Override
    public View getSubView() {
        // Inflated with no parent. The views must be assigned before onInputChanged(), which reads
        // them without null checks and sets the button from any number already in the input. The
        // continue button is the view kept above the keyboard.
        View view = getLayoutInflater().inflate(R.layout.activity_wallet_mobile_no_login, null);
        View vgRoot = view.findViewById(R.id.vgRoot);
        mInputViewTips = view.findViewById(R.id.wallet_signup_phone_no_tips);
        mContinueBtn = view.findViewById(R.id.wallet_login_bt);
        mContinueBtn.setOnClickListener(this);
        view.findViewById(R.id.wallet_sign_up_bt).setOnClickListener(this);
        mPhoneNoInputView = view.findViewById(R.id.wallet_signup_phone_no);
        mPhoneNoInputView.setInputChangedCallback(this);
        mPhoneNoInputView.setFocusChangeCallback(this);
        onInputChanged();
        addLayoutListener(vgRoot, mContinueBtn);
        return view;
    }

    @Override
    public String getWalletTitle() {
        return "";
    }

    @Override
    public int getThemeId() {
        return R.style.Wallet_PhoneLogin_BackgroundTheme;
    }

    @Override
    public void initData(Intent intent) {
        mLoginData.countryCode = getIntent().getStringExtra("countryCode");
        if (TextUtils.isEmpty(mLoginData.countryCode)) {
            mLoginData.countryCode = "84";
        }
        mLoginData.mobileNo = getIntent().getStringExtra("mobileNo");
        mLoginData.storageToken = getIntent().getStringExtra("storageToken");
        mIsShowActionBar = getIntent().getBooleanExtra("key_can_back_press",false);
        ACLog.d(TAG, "initData: LoginData " + mLoginData);
    }

    @Override
    public void onBackPressed() {
        ACLog.d(TAG, "onBackPressed: ");
        // When isExitAppWhenBlock is on, WalletPageStackManager decides what back does. The
        // default back runs only if it calls onFinishApp, which first logs an event.
        if (WalletUIConfigManager.getInstance().isExitAppWhenBlock()) {
            WalletPageStackManager.getInstance().onBackPress(this, new WalletPageStackManager.OnFinishListener() {
                @Override
                public void onFinishApp() {
                    LoginEventUtil.event("a245.b28770.c72986.d150313");
                    WalletMobileNoLoginActivity.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs, so neither button logs an event or
        // starts a request.
        if (LoginUtils.isFastClick()){
            return;
        }
        if (v.getId() == R.id.wallet_login_bt) {
            LoginEventUtil.event("a245.b28770.c73061.d150293");

            if (mRDSHelper != null) {
                mRDSHelper.onControlClick(PAGE_NAME, CONTROL_NAME_CONTINUE);
                mRDSHelper.onTouchScreen(PAGE_NAME, CONTROL_NAME_TOUCH, v.getX(), v.getY());
            }

            // onLoginResult reads this code to choose its success path. This value leads to the
            // wallet status query.
            mLoginData.productCode = "CUSTOM_LOGIN_ID_PASSWORD";
            String mobileNo = mPhoneNoInputView.getPhoneNumber(false);
            // An invalid number shows the tip and the error background and sends no request. The
            // next edit hides them again in onInputChanged.
            if (PhoneUtil.isMobileNoMatch(mobileNo)) {
                mLoginData.mobileNo = mobileNo.trim();
                mLoginPresenter.login(mLoginData, "LOGIN_WITH_ACCOUNT");
            } else {
                mInputViewTips.setVisibility(View.VISIBLE);
                mPhoneNoInputView.setBackgroundResource(true);
            }
        } else if (v.getId() == R.id.wallet_sign_up_bt) {
            LoginEventUtil.event("a245.b28770.c73061.d150292");
            // Opens sign-up with both flags set and leaves this page open underneath.
            Intent intent = new Intent(this, WalletSignUpMobileNoActivity.class);
            intent.putExtra("key_block_back_click", true);
            intent.putExtra("key_handle_migration", true);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both presenters get this activity as context and as view, so their results come back to
        // the callbacks in this class.
        super.onCreate(savedInstanceState);
        mRDSHelper = new RDSHelper(this, CLASS_NAME);
        mLoginPresenter = new LoginPresenter(this, this, mRDSHelper, false);
        mPinConsultAndSetPresenter = new PinConsultAndSetPresenter(this, this, false);
        mEventParas.put("page_source", "register");
        if (!mIsShowActionBar) {
            hideActionBar();
        } else {
            setTitleTextColor(Color.WHITE);
        }
        setBackIcon(R.drawable.wallet_icon_white_back_arrow_left);
        setCustomUiInterface();
        // Passes an empty value, so at this point the continue button is disabled.
        setContinueBtnStatus("");
    }

    @Override
    public void onFocusChange(boolean focus) {
        // The focus flag is forwarded for both gaining and losing focus, even though the helper
        // method is named for losing it.
        ACLog.d(TAG, "onFocusChange: hasFocus " + focus);
        if (mRDSHelper != null) {
            mRDSHelper.onLostFocus(PAGE_NAME, CONTROL_NAME_PHONE_NUM, focus);
        }
    }

    @Override
    public void onInputChanged(CharSequence s, int start, int before, int count) {
        // Each edit hides the invalid-number tip, clears the error background, sets the button
        // from the new text and forwards the edit to mRDSHelper. The null checks skip the view
        // work until getSubView has assigned the views.
        ACLog.d(TAG, "onInputChanged: ");
        if (mInputViewTips != null) {
            mInputViewTips.setVisibility(View.GONE);
        }
        if (mPhoneNoInputView != null && mContinueBtn != null) {
            mPhoneNoInputView.setBackgroundResource(false);
            setContinueBtnStatus(s);
            if (mRDSHelper != null) {
                mRDSHelper.onKeyDown(PAGE_NAME, CONTROL_NAME_PHONE_NUM, s,
                        start, before, count);
            }
        }
    }

    @Override
    public void onLoginResult(LoginResult result) {
        ACLog.d(TAG, "onLoginResult: " + result);
        String productCode = mLoginData.productCode;
        // The register-consult branch needs success, the "REGISTER_CONSULT" status and a non-null
        // consult result. If the result is null, the status is not "SUCCESS", so control falls
        // through to the error-code checks and usually ends in a toast.
        if (result!=null && result.success && "REGISTER_CONSULT".equals(result.status)){
            RegisterConsultRpcResult registerConsultRpcResult = result.registerConsultResult;
            if (registerConsultRpcResult != null) {
                String consultStatus = registerConsultRpcResult.registerConsultInfo.registerConsultStatus;
                switch (consultStatus) {
                    case "AVAILABLE_LOGINID":
                        // Takes the number straight from the input view, untrimmed, not from
                        // mLoginData.mobileNo.
                        showRegisterTipDialog(mPhoneNoInputView.getPhoneNumber(false), registerConsultRpcResult.storageToken);
                        break;
                    case "UNAVAILABLE_LOGINID":
                        handleAccountUnavailableLogin();
                        break;
                    case "USER_MIGRATING":
                        handleMigrating();
                        break;
                    case "USER_MIGRATION":
                        handleMigration(registerConsultRpcResult.migrationUrl, registerConsultRpcResult.storageToken);
                        break;
                    default:
                        // Any other consult status gets the generic busy toast. Every consult case
                        // returns afterwards.
                        toast(getString(R.string.wallet_common_tips_system_busy));
                }
                return;
            }
        }
        // A success whose productCode matches none of the three below is not reported. It falls
        // through, and with no error fields it ends in the busy toast.
        if (result != null && result.success && "SUCCESS".equals(result.status)) {
            mLoginData.openId = result.openId;
            if ("CUSTOM_LOGIN_ID_PASSWORD".equals(productCode)
                    || "ACCOUNT_LOGIN_PASSWORD".equals(productCode)) {
                mLoginPresenter.queryWalletStatus(mLoginData.mobileNo, mLoginData.storageToken);
                return;
            } else if ("PAYMENT_PASSWORD".equals(productCode)) {
                sendCheckLoginSuccessResult(false);
                return;
            }
        }
        // Error codes are checked in this order, and the first match returns. "1007" hands the
        // same product code to the presenter's forgotPassword flow. "1003" returns with no message
        // at all.
        if (result != null && "1007".equals(result.errorCode)) {
            mLoginPresenter.forgotPassword(mLoginData, productCode);
            return;
        }
        if (result != null && "1003".equals(result.errorCode)) {
            return;
        }
        if (result != null && "AE15115116002021".equals(result.errorCode)) {
            showStorageTokenInvalidDialog(new StorageTokenInvalidCallback() {
                @Override
                public void onConfirm() {
                    // Calls the base back behaviour directly, bypassing this class's onBackPressed
                    // and its isExitAppWhenBlock check.
                    WalletMobileNoLoginActivity.super.onBackPressed();
                }
            });
            return;
        }
        if (result != null && "IPAY_RS_510550177".equals(result.errorCode)) {
            toast(getString(R.string.wallet_login_bind_error));
            return;
        }
        // The server message is shown only when both errorCode and errorMessage are non-empty.
        // Otherwise, including a null result, the generic busy text appears.
        if (result != null && !TextUtils.isEmpty(result.errorCode) && !TextUtils.isEmpty(result.errorMessage)) {
            toast(result.errorMessage);
        } else {
            toast(getString(R.string.wallet_common_tips_system_busy));
        }
    }

    @Override
    public void onPinConsultFailed(PayPasswordConsultResult result) {
        // The consult result is ignored; every failure shows the same busy toast.
        toast(getString(R.string.wallet_common_tips_system_busy));
    }

    @Override
    public void onQueryWalletStatus(QueryWalletStatusResult result) {
        ACLog.d(TAG, "onQueryWalletStatus: " + result);
        if (result != null && result.success) {
            // A bound wallet without a PIN logs an event with page_source "login" and starts the
            // PIN consult with the stored token. The consult's result arrives through the
            // IPinConsultAndSetView callbacks.
            if ("Q_USER_BOUND_NO_PIN".equals(result.walletStatus)) {
                Map<String, String> map = new HashMap<>();
                map.put("page_source", "login");
                LoginEventUtil.event("a245.b27279.c68919.d141903", map);
                mPinConsultAndSetPresenter.consultPayPassword(false, mLoginData.storageToken);
                return;
            } else if ("FINAL_STATUS".equals(result.walletStatus)) {
                // Success is sent before the event is logged. By then sendCheckLoginSuccessResult
                // has already finished this activity.
                sendCheckLoginSuccessResult(false);
                LoginEventUtil.event("a245.b26222.c66012.d141910");
                return;
            }
        }
        // The same storage-token code as in onLoginResult gets the same dialog, whose confirm runs
        // the base back behaviour directly.
        if (result != null && "AE15115116002021".equals(result.errorCode)) {
            showStorageTokenInvalidDialog(new StorageTokenInvalidCallback() {
                @Override
                public void onConfirm() {
                    WalletMobileNoLoginActivity.super.onBackPressed();
                }
            });
            return;
        }
        // Reached for a null or failed result, and for a successful result with any other wallet
        // status.
        toast(getString(R.string.wallet_common_tips_system_busy));

    }
    /**
     * The no-argument variant used by getSubView for the initial state. It applies the same
     * empty-or-not rule as setContinueBtnStatus, but reads the number from the input view. It
     * assumes both views are already assigned.
     */
    public void onInputChanged(){
        String phoneNumber = mPhoneNoInputView.getPhoneNumber(false);
        if (!TextUtils.isEmpty(phoneNumber)){
            mContinueBtn.setEnabled(true);
        } else {
            mContinueBtn.setEnabled(false);
        }
    }
}
