/*
 * Contract for presenters that register a user from form data and a prior route result.
 */
package com.alipay.wp.login.mvp.presenter;

import androidx.annotation.NonNull;

import com.alipay.wp.login.ui.model.RegisterData;
import com.iap.wallet.account.biz.result.RegisterRouteResult;

public interface IRegisterPresenter {

    boolean register(@NonNull RegisterData data, @NonNull RegisterRouteResult routeResult);
}
