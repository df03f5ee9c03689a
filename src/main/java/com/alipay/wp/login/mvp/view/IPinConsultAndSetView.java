package com.alipay.wp.login.mvp.view;

import androidx.annotation.Nullable;

import com.iap.wallet.account.biz.result.PayPasswordConsultResult;
import com.iap.wallet.account.biz.result.PayPasswordSetResult;

/**
 * View of PinConsultAndSetPresenter: a failed PIN consult, the PIN-set answer, loading and
 * messages.
 */
public interface IPinConsultAndSetView {
    /**
     * WalletLoginEnterActivity shows the busy tip here whatever the result holds.
     */
    void onPinConsultFailed(PayPasswordConsultResult result);

    void onPayPasswordSetResult(PayPasswordSetResult result);

    void startLoading();

    void stopLoading();

    void toast(@Nullable String message);
}
