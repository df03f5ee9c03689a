/*
 * Drives a mobile-number login by composing a LoginPresenter and a PinConsultAndSetPresenter, and
 * passes itself to both as their view. normalLogin fills the shared login data and sends the
 * request. On success it asks LoginPresenter to query the wallet status, and that result comes
 * back to onQueryWalletStatus here. That step either starts a PIN consult, reports the login to
 * the JSAPI manager, or tells the view the login failed. Loading and toast calls from the inner
 * presenters are passed on to the outer view.
 */
package com.alipay.wp.login.mvp.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.wp.login.custom.WalletRpcExtensionManager;
import com.alipay.wp.login.jsapi.manager.JSAPICall4LoginManager;
import com.alipay.wp.login.mvp.view.ILoginView;
import com.alipay.wp.login.mvp.view.INormalLoginView;
import com.alipay.wp.login.mvp.view.IPinConsultAndSetView;
import com.alipay.wp.login.ui.model.NormalLoginData;
import com.alipay.wp.login.utils.LoginEventUtil;
import com.alipay.wp.login.utils.LoginUtils;
import com.alipay.wp.login.utils.RDSHelper;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.WalletAccountManager;
import com.iap.wallet.account.biz.callback.NormalLoginCallback;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.NormalLoginRequest;
import com.iap.wallet.account.biz.result.LoginResult;
import com.iap.wallet.account.biz.result.NormalLoginResult;
import com.iap.wallet.account.biz.result.PayPasswordConsultResult;
import com.iap.wallet.account.biz.result.PayPasswordSetResult;
import com.iap.wallet.account.biz.result.QueryWalletStatusResult;
import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;

import java.lang.ref.WeakReference;

public class AggregateNormalLoginPresenter implements INormalLoginPresenter, ILoginView, IPinConsultAndSetView {

    public static final String TAG = LoginUtils.tag("AggregateNormalLoginPresenterTag");
    public INormalLoginView mView;
    public LoginPresenter mLoginPresenter;
    public PinConsultAndSetPresenter mPinConsultAndSetPresenter;
    /**
     * Holds the data of the latest normalLogin call. The status query and the PIN consult later
     * read its phone number and storage token, so a new login replaces what they use.
     */
    public NormalLoginData mLoginData;
    /**
     * Weak reference, so the presenter does not keep the activity alive; once it is cleared,
     * normalLogin returns false.
     */
    public WeakReference<Activity> mActivityRef;

    public AggregateNormalLoginPresenter(INormalLoginView normalLoginView, Activity activity, RDSHelper rds) {
        mView = normalLoginView;
        // Both inner presenters get this object as their view, which routes their results back
        // into the callbacks below; the LoginPresenter is flagged as a normal login.
        mLoginPresenter = new LoginPresenter(activity, this, rds, true);
        mPinConsultAndSetPresenter = new PinConsultAndSetPresenter(activity, this, true);
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public boolean normalLogin(@NonNull NormalLoginData loginData) {
        // Returns false without sending anything when the activity is gone or when no common
        // config exists for the current wallet type.
        if (mActivityRef == null || mActivityRef.get() == null) {
            ACLog.e(TAG, "login failed, activity is null!");
            return false;
        } else {
            FoundationCommonConfig commonConfig = FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType());
            if (commonConfig == null) {
                return false;
            }

            LoginEventUtil.event("a245.b26222.c70896");
            // The caller's object is stored and modified, not copied. Its fields are filled before
            // toNormalLoginRequest is called on it, with the country code fixed to "84" and the
            // login type to "MOBILE".
            mLoginData = loginData;
            mLoginData.countryCode = "84";
            mLoginData.walletId = commonConfig.appId;
            mLoginData.instanceId = WalletUtils.getInstanceId(mActivityRef.get());
            mLoginData.loginType = "MOBILE";
            mLoginData.operateEntrance = WalletRpcExtensionManager.getInstance().getOperateEntrance();
            NormalLoginRequest normalLoginRequest = loginData.toNormalLoginRequest();

            WalletAccountManager.getInstance().normalLogin(mActivityRef.get(), normalLoginRequest, new NormalLoginCallback() {
                @Override
                public void onResult(NormalLoginResult normalLoginResult) {
                    // A result that arrives after the activity is destroyed is dropped, so the
                    // view is not touched.
                    if (!WalletUtils.isActivityDestroyed(mActivityRef.get())) {
                        mView.stopLoading();
                        ACLog.d(TAG, "onNormalLoginResult: " + normalLoginResult);
                        // A null or unsuccessful result ends in onNormalLoginFailed. Success goes
                        // on to the wallet status query, whose answer returns through
                        // onQueryWalletStatus.
                        if (normalLoginResult != null && normalLoginResult.success) {
                            AggregateNormalLoginPresenter.this.mLoginPresenter.queryWalletStatus(mLoginData.phoneNo, mLoginData.storageToken);
                            LoginEventUtil.event("a245.b26222.c70896.d145882");
                        } else {
                            mView.onNormalLoginFailed();
                        }
                    }
                }
            }, new RpcProcessor.Interceptor() {
                @Override
                public void preProcess() {
                    // The loading indicator is shown and hidden around the RPC only while the
                    // activity is alive.
                    if (!WalletUtils.isActivityDestroyed(mActivityRef.get())) {
                        mView.startLoading();
                    }
                }

                @Override
                public void postProcess() {
                    if (!WalletUtils.isActivityDestroyed(mActivityRef.get())) {
                        mView.stopLoading();
                    }
                }
            });
            return true;
        }
    }

    @Override
    public void onLoginResult(LoginResult loginResult) {

    }

    @Override
    public void onPayPasswordSetResult(PayPasswordSetResult payPasswordSetResult) {
        ACLog.d(TAG, "onPayPasswordSetResult: ");
    }

    @Override
    public void onPinConsultFailed(PayPasswordConsultResult payPasswordConsultResult) {
        // A failed PIN consult is reported to the view as a failed login.
        ACLog.e(TAG, "onPinConsultFailed: " + payPasswordConsultResult);
        mView.onNormalLoginFailed();
    }

    @Override
    public void onQueryWalletStatus(QueryWalletStatusResult queryWalletStatusResult) {
        ACLog.i(TAG, "onQueryWalletStatus: " + queryWalletStatusResult);
        // isProceed stays false unless the result succeeded with one of the two handled statuses.
        // For example, a null result, or a successful one with any other walletStatus, ends in
        // onNormalLoginFailed.
        boolean isProceed = false;
        if (queryWalletStatusResult != null && queryWalletStatusResult.success) {
            if ("Q_USER_BOUND_NO_PIN".equals(queryWalletStatusResult.walletStatus)) {
                // A bound user without a PIN starts the PIN consult with isRegister false, using
                // the storage token saved from the login data.
                mPinConsultAndSetPresenter.consultPayPassword(false, mLoginData.storageToken);
                isProceed = true;
            } else if ("FINAL_STATUS".equals(queryWalletStatusResult.walletStatus)) {
                ACLog.i(TAG, "onQueryWalletStatus: LOGIN_STATUS_FINAL_STATUS ");
                // For the final status, the check-login result is sent to the JSAPI side with the
                // open id of the current account.
                JSAPICall4LoginManager.getInstance().sendCheckLoginSuccessResult(false,
                        AccountInfoManager.getInstance().get().openId);
                isProceed = true;
            }
        }
        if (!isProceed) {
            ACLog.w(TAG, "onQueryWalletStatus: onLoginFailed");
            mView.onNormalLoginFailed();
        }
    }

    @Override
    public void startLoading() {
        // Loading and toast calls from the inner presenters go straight to the outer view.
        mView.startLoading();
    }

    @Override
    public void stopLoading() {
        mView.stopLoading();
    }

    @Override
    public void toast(@Nullable String message) {
        mView.toast(message);
    }


}
