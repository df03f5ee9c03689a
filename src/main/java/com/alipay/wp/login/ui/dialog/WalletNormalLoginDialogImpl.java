package com.alipay.wp.login.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alipay.wp.login.listener.LoginFailedListener;
import com.alipay.wp.login.mvp.presenter.AggregateNormalLoginPresenter;
import com.alipay.wp.login.mvp.view.INormalLoginView;
import com.alipay.wp.login.ui.model.NormalLoginData;
import com.iap.wallet.ui.basic.WalletLoadingDialog;

/**
 * Silent login over the calling page with the data it handed over, showing only a loading dialog;
 * a failure is passed to the listener.
 */
public class WalletNormalLoginDialogImpl implements INormalLoginView {

    public Activity mActivity;
    public Dialog mLoadingDialog;
    public LoginFailedListener mLoginFailedListener;

    /**
     * The activity is the context for the presenter, the loading dialog and toasts.
     */
    public WalletNormalLoginDialogImpl(Activity activity) {
        mActivity = activity;
    }

    public void startCheckNormalLogin(NormalLoginData loginData, LoginFailedListener listener) {
        // Set before the presenter runs, so a failure it reports at once still reaches the
        // listener.
        mLoginFailedListener = listener;
        // The aggregate presenter never sends risk data, so it gets no RDSHelper.
        if (!new AggregateNormalLoginPresenter(this, mActivity, null).normalLogin(loginData)) {
            // A false return means the login did not start, so it is reported like a failed one.
            onNormalLoginFailed();
        }
    }

    @Override
    public void onNormalLoginFailed() {
        // With no listener a failure is dropped.
        if (mLoginFailedListener != null) {
            mLoginFailedListener.onLoginFailed();
        }
    }

    @Override
    public void startLoading() {
        // One loading dialog, made on first use, is shown again on later calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new WalletLoadingDialog(mActivity);
        }
        mLoadingDialog.show();
    }

    @Override
    public void stopLoading() {
        // Calling this before any startLoading does nothing.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void toast(@Nullable String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }
}
