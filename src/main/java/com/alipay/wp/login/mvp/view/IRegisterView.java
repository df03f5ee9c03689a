package com.alipay.wp.login.mvp.view;

import com.iap.wallet.account.biz.result.RegisterResult;

/**
 * View of RegisterPresenter; the implementer must be an Activity.
 */
public interface IRegisterView {
    void onRegisterAndLoginSucc();

    void onOnlyRegisterSucc();

    void onRegisterFailed(RegisterResult result);

    /**
     * WalletLoginBaseActivity's startLoading and stopLoading already fit this pair.
     */
    void startLoading();

    void stopLoading();
}
