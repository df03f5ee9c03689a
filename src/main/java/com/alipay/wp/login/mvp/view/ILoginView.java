package com.alipay.wp.login.mvp.view;

import androidx.annotation.Nullable;

import com.iap.wallet.account.biz.result.LoginResult;
import com.iap.wallet.account.biz.result.QueryWalletStatusResult;

/**
 * View of LoginPresenter: login and wallet-status answers, loading and messages.
 */
public interface ILoginView {
    void onLoginResult(LoginResult result);

    void onQueryWalletStatus(QueryWalletStatusResult result);

    void startLoading();

    void stopLoading();

    /**
     * Matches WalletLoginBaseActivity's toast and loading methods, so a page extending it needs no
     * versions of its own.
     */
    void toast(@Nullable String message);
}
