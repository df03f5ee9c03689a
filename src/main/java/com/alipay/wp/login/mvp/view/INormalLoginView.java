package com.alipay.wp.login.mvp.view;

import androidx.annotation.Nullable;

/**
 * View of AggregateNormalLoginPresenter, the silent login with the data a page handed over.
 */
public interface INormalLoginView {
    void onNormalLoginFailed();

    void startLoading();

    void stopLoading();

    /**
     * WalletLoginBaseActivity's toast already fits; it ignores null or empty text.
     */
    void toast(@Nullable String message);
}
